/*
 * Lists ticket action entries with the ticket number, the date and time, and the action detail.
 * Row taps go to the caller's EventHanlder as a position index.
 */
package com.talradex.peysepar.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.TicketDetailModel;

import java.util.List;

public class TicketsActionAdapter extends RecyclerView.Adapter<TicketsActionAdapter.VH> {

    public class VH extends RecyclerView.ViewHolder {

        public AppCompatTextView number;
        public AppCompatTextView date;
        public AppCompatTextView action;

        public VH(View view) {
            super(view);
            number = view.findViewById(R.id.ticketNumber);
            date = view.findViewById(R.id.ticketDate);
            action = view.findViewById(R.id.ticketAction);
        }
    }

    /**
     * Implemented by the owner to learn which row was tapped; it receives only the position, not
     * the item.
     */
    public interface EventHanlder {
        void onClick(int position);
    }

    public EventHanlder listerner;
    public List<TicketDetailModel> data;

    public TicketsActionAdapter(EventHanlder listerner, List<TicketDetailModel> data) {
        this.listerner = listerner;
        this.data = data;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ticket_action_item, viewGroup, false);
        return new VH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        // The lambda captures the bind-time index and is replaced on each bind. The listener must
        // be non-null when a row is tapped, or the click throws.
        vh.itemView.setOnClickListener(view->{
            listerner.onClick(i);
        });

        // The ticket id is turned into a string by concatenating it with an empty string.
        vh.number.setText(data.get(i).getiTiket() + "");
        // Date and time are joined with a bare dash and no spaces.
        vh.date.setText(data.get(i).getStrDate() + "-" + data.get(i).getStrTime());
        vh.action.setText(data.get(i).getStrActionDetail());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
