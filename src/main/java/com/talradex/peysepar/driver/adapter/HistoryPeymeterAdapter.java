/*
 * Shows one peymeter_history_item row per TaxiReportResponse, with its date, count and rent. The
 * list sits by reference in the public data field and must be non-null, because getItemCount()
 * reads its size with no check.
 */
package com.talradex.peysepar.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.TaxiReportResponse;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryPeymeterAdapter extends RecyclerView.Adapter<HistoryPeymeterAdapter.VH> {
    public class VH extends RecyclerView.ViewHolder {
        public AppCompatTextView date;
        public AppCompatTextView count;
        public AppCompatTextView rent;

        public VH(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            count = view.findViewById(R.id.count);
            rent = view.findViewById(R.id.rent);
        }
    }

    public List<TaxiReportResponse> data;

    public HistoryPeymeterAdapter(List<TaxiReportResponse> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.peymeter_history_item, viewGroup, false);
        return new VH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // Each field reads the item at the holder's adapter position rather than the bind index
        // passed in.
        vh.date.setText(data.get(vh.getAdapterPosition()).getStrDate());
        vh.count.setText(data.get(vh.getAdapterPosition()).getiCount() + "");
        // The formatted rent gets a fixed currency suffix after a space.
        vh.rent.setText(format(data.get(vh.getAdapterPosition()).getiRent()) + " ریال");
    }

    /**
     * Groups thousands with the default locale's separator. An int has no fraction, so the .##
     * part adds no digits: for example, 1500000 becomes 1,500,000.
     */
    private String format(int rent) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        return decimalFormat.format(rent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
