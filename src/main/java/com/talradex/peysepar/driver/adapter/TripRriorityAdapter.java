/*
 * Shows a list of priority trips, one row per TripsPriorityResposne, and opens TripProcessActivity
 * when a row is tapped. VH looks up the six text views once for each inflated row.
 * onBindViewHolder refills them whenever a row is reused at a new position. The tapped trip's id
 * reaches the process screen only through the static App.openedTripID, since the Intent carries no
 * extra.
 */
package com.talradex.peysepar.driver.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.TripsPriorityResposne;
import com.talradex.peysepar.driver.mvp.trip.process.TripProcessActivity;

import java.util.List;

public class TripRriorityAdapter extends RecyclerView.Adapter<TripRriorityAdapter.VH> {
    /**
     * Holds the caller's list itself, so its size drives getItemCount, and changes to it show only
     * after a notify call.
     */
    private List<TripsPriorityResposne> trips;

    public TripRriorityAdapter(List<TripsPriorityResposne> trips) {
        this.trips = trips;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trip_priority_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Concatenating with an empty string turns the id into text, so setText never treats it as
        // a resource id.
        holder.iOfficialTrip.setText("" + trips.get(position).getiOfficialTrip());
        holder.passenger.setText(trips.get(position).getStrPassengersName());
        // Raw values get fixed Persian unit and label text appended; nothing is rounded or
        // formatted here.
        holder.duration.setText(trips.get(position).getTimeGoogleAPI() + " دقیقه");
        holder.distance.setText(trips.get(position).getfKMGoogleAPI() + " کیلومتر");
        holder.source.setText("مبدا: " + trips.get(position).getStrSource());
        holder.destination.setText("مقصد: " + trips.get(position).getStrDestination());
        holder.itemView.setOnClickListener(view -> {
            App.openedTripID = trips.get(position).getiOfficialTrip();
            Intent intent = new Intent(holder.itemView.getContext(), TripProcessActivity.class);
            // NEW_TASK lets startActivity work even when the row's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        public AppCompatTextView iOfficialTrip;
        public AppCompatTextView passenger;
        public AppCompatTextView duration;
        public AppCompatTextView distance;
        public AppCompatTextView source;
        public AppCompatTextView destination;

        public VH(View itemView) {
            super(itemView);
            iOfficialTrip = itemView.findViewById(R.id.iOfficialTrip);
            passenger = itemView.findViewById(R.id.passenger);
            duration = itemView.findViewById(R.id.duration);
            distance = itemView.findViewById(R.id.distance);
            source = itemView.findViewById(R.id.source);
            destination = itemView.findViewById(R.id.destication);
        }
    }
}
