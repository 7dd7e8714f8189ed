/*
 * Lists support tickets with their status, subject and save date and time, inflated from
 * layout_ticket_item. Taps are reported to the caller through EventHanlder with the row's
 * position.
 */
package com.talradex.peysepar.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.Tiket;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.VH> {

    public class VH extends RecyclerView.ViewHolder {
        public AppCompatTextView status;
        public AppCompatTextView date;
        public AppCompatTextView subject;

        public VH(View view) {
            super(view);
            status = view.findViewById(R.id.ticketStatus);
            date = view.findViewById(R.id.ticketDate);
            subject = view.findViewById(R.id.ticketSubject);
        }
    }

    /**
     * Implemented by the owner; it receives the tapped row's position and no item data.
     */
    public interface EventHanlder {
        void onClick(int position);
    }

    public EventHanlder listerner;
    /**
     * Held by reference and read directly by getItemCount(), so it must be non-null.
     */
    public List<Tiket> tickets;

    public TicketsAdapter(List<Tiket> tickets, EventHanlder listerner) {
        this.listerner = listerner;
        this.tickets = tickets;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ticket_item, viewGroup, false);
        return new VH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // Each bind sets a new listener, so a recycled holder reports the index of its current row
        // rather than one from an earlier bind.
        vh.itemView.setOnClickListener(view -> {
            listerner.onClick(i);
        });

        vh.status.setText(tickets.get(i).getStrTiketStatus_strComment());
        vh.subject.setText(tickets.get(i).getStrTiketSubject_strComment());
        // Save date and save time are joined with a bare dash.
        vh.date.setText(tickets.get(i).getStrSaveDate() + "-" + tickets.get(i).getStrSaveTime());
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }
}
