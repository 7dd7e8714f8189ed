/*
 * Shows one taxi_trips_history_item row per TaxiTripHistoryResponse: a running number, the date
 * and time, the comment as the address, the seat count and the rent. The list sits by reference in
 * the public data field and must be non-null for getItemCount().
 */
package com.talradex.peysepar.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.TaxiTripHistoryResponse;

import java.text.DecimalFormat;
import java.util.List;

public class TaxiTripsHistoryAdapter extends RecyclerView.Adapter<TaxiTripsHistoryAdapter.VH> {

    public class VH extends RecyclerView.ViewHolder {
        public AppCompatTextView id;
        public AppCompatTextView date;
        public AppCompatTextView address;
        public AppCompatTextView seatNumber;
        public AppCompatTextView rent;

        public VH(View view) {
            super(view);
            id = view.findViewById(R.id.number);
            date = view.findViewById(R.id.date);
            address = view.findViewById(R.id.address);
            seatNumber = view.findViewById(R.id.seatNumber);
            rent = view.findViewById(R.id.rent);
        }
    }

    public List<TaxiTripHistoryResponse> data;

    public TaxiTripsHistoryAdapter(List<TaxiTripHistoryResponse> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.taxi_trips_history_item, viewGroup, false);
        return new VH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // The number is the position plus one, so the first row shows 1. It comes from the bind
        // index and is not stored on the item.
        String no = (i + 1) + "";
        vh.id.setText(no);
        // Start date and time are joined with a spaced dash, and the comment string fills the
        // address view.
        vh.date.setText(data.get(i).getStrSDate() + " - " + data.get(i).getStrSTime());
        vh.address.setText(data.get(i).getStrComment());
        vh.seatNumber.setText(data.get(i).getTiSeat() + "");
        vh.rent.setText(format(data.get(i).getiRent()));
    }

    /**
     * Groups digits per the default locale and appends the currency suffix; for example, 25000
     * yields 25,000 followed by the suffix. An int has no fraction, so the .## part of the pattern
     * adds nothing.
     */
    private String format(int rent) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        String r = decimalFormat.format(rent);
        return r + " ریال";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
