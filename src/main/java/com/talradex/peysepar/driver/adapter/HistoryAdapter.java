/*
 * Binds a list of Trip objects to history rows inflated from row_history, one row per trip. The
 * adapter keeps the caller's list by reference, so clear() empties that same list before asking
 * the RecyclerView to redraw. Each bind fills in the passenger name, source, destination and date
 * texts and loads a profile image with Picasso. It also wires the card so that a tap stores the
 * trip on HistoryDetailsActivity and starts that activity.
 */
package com.talradex.peysepar.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.HistoryDetailsActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.model.Trip;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and may be null; clear() and getItemCount() both treat null
     * as an empty list.
     */
    private List<Trip> modelHistory;
    /**
     * Used to read string resources and to start the details activity. Any Context works here
     * because the launch sets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public HistoryAdapter(List<Trip> trips, Context context) {
        modelHistory = trips;
        this.context = context;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then redraws every
     * row. With a null list it only notifies.
     */
    public void clear() {
        if (modelHistory != null)
            modelHistory.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_history, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.ViewHolder viewHolder, int i) {
        Trip model = modelHistory.get(i);
        // First name and family name are joined with a single space, so a missing part leaves a
        // stray space.
        viewHolder.txt_passnger_name.setText(String.format("%s %s", model.getStrApplicantName(), model.getStrApplicantFamily()));
        viewHolder.txt_startPoint.setText(String.format("%s %s", context.getString(com.talradex.peysepar.driver.R.string.source), model.getStrNameSource_TripSAD()));
        // Holders are recycled, so both branches set the source line's visibility. A row with app
        // usage 6 hides it and gives the destination a fixed label, and a later row bound to the
        // same holder shows it again.
        if (model.getTiAppUsage() == 6) {
            viewHolder.txt_startPoint.setVisibility(View.GONE);
            viewHolder.txt_destination.setText(String.format("%s %s", "آدرس امداد خواه : ", model.getStrNameDestination_TripSAD()));
        } else {
            viewHolder.txt_startPoint.setVisibility(View.VISIBLE);
            viewHolder.txt_destination.setText(String.format("%s %s", context.getString(com.talradex.peysepar.driver.R.string.destination), model.getStrNameDestination_TripSAD()));
        }
        viewHolder.txt_date.setText(String.format("%s %s - %s", context.getString(R.string.tripDate), model.getStrTripDate(), model.getStrTripTime()));

        viewHolder.txtOfficialTrip.setText(String.valueOf(model.getiOfficialTrip()));
        // The URL joins App.SERVER, a fixed profile-image path, the value cached under
        // Cache.mobile and .jpg. ic_account is shown while loading and if the load fails.
        Picasso.get().load(App.SERVER + "/file/ImageProfile/" + Cache.getString(Cache.mobile) + ".jpg")
                .error(R.drawable.ic_account).placeholder(R.drawable.ic_account).into(viewHolder.img_passenger);
        viewHolder.cv.setOnClickListener(view -> {
            // The trip reaches the details screen through this static field, not through Intent
            // extras, so the field is set before startActivity runs.
            HistoryDetailsActivity.model = model;
            context.startActivity(new Intent(context, HistoryDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }


    @Override
    public int getItemCount() {
        return modelHistory != null ? modelHistory.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_passnger_name, txt_startPoint, txt_destination, txt_date;
        public ImageView img_passenger;
        public CardView cv;
        public TextView txtOfficialTrip;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_passnger_name = itemView.findViewById(com.talradex.peysepar.driver.R.id.row_passenger_history);
            txt_startPoint = itemView.findViewById(com.talradex.peysepar.driver.R.id.row_startpoint_history);
            txt_destination = itemView.findViewById(com.talradex.peysepar.driver.R.id.row_destination_history);
            txt_date = itemView.findViewById(com.talradex.peysepar.driver.R.id.row_date_history);
            img_passenger = itemView.findViewById(com.talradex.peysepar.driver.R.id.iv_row_history);
            cv = itemView.findViewById(com.talradex.peysepar.driver.R.id.row_history_cv);
            txtOfficialTrip = itemView.findViewById(com.talradex.peysepar.driver.R.id.txtOfficialTrip);
        }
    }
}
