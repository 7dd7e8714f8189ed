/*
 * Shows current trips as cards, one Trip per row, using the same row layout and view ids as the
 * stored-trip list. Binding fills the passenger name, photo, addresses, date, status, trip code,
 * duration and distance, with App.appUsage choosing the address layout, and can overwrite the
 * global App.status. Tapping the photo opens a zoom view, while tapping the card goes to the
 * OnClickItemListener given to the constructor, so the caller decides what a card tap does.
 * setTrip swaps in a new list and redraws every row.
 */
package com.talradex.peysepar.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.ZoomImageActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Trip;

import java.util.List;

public class CurrentTripAdapter extends RecyclerView.Adapter<CurrentTripAdapter.ViewHolder> {

    private List<Trip> trip;
    private Context context;
    /**
     * Receives card taps. It is called without a null check, so a listener must be supplied.
     */
    private OnClickItemListener onClickItemListener;

    public CurrentTripAdapter(Context context, List<Trip> trip, OnClickItemListener onClickItemListener) {
        this.context = context;
        this.trip = trip;
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * This swaps the list reference, and notifyDataSetChanged makes every visible row rebind. The
     * new list must not be null, because getItemCount calls size() on it.
     */
    public void setTrip(List<Trip> trip) {
        this.trip = trip;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recrcler_row, viewGroup, false);
        return new ViewHolder(view);

    }


    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        // The Trip and position captured here belong to this bind. The listeners are reset each
        // time, so a recycled holder reports the row it currently shows.
        final Trip trip = this.trip.get(i);

        viewHolder.txt_passnger_name.setText(trip.getStrApplicantName() + " " + trip.getStrApplicantFamily());

        // This clears any pending or shown Glide image left on a reused holder and restores
        // ph_image, so a row without a decodable photo never shows another passenger's picture.
        Glide.with(context).clear(viewHolder.img_passenger);
        viewHolder.img_passenger.setImageResource(R.drawable.ph_image);

        // Flag 0 is Base64.DEFAULT decoding. Any failure while decoding or loading is caught and
        // ignored, leaving the placeholder.
        try {
            if (trip.getPassengerIMG() != null && !trip.getPassengerIMG().equals("")) {
                byte[] decodedBytes = Base64.decode(trip.getPassengerIMG(), 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                Glide.with(context).load(bitmap).into(viewHolder.img_passenger);
            }
        } catch (Exception ex) {

        }
        // With 6, the origin views are hidden and the destination field shows the source name
        // under a fixed label. With 4, both fields show the source name. Any other value shows
        // source and destination separately.
        if (App.appUsage == 6) {
            viewHolder.txt_startPoint.setVisibility(View.GONE);
            viewHolder.tv_origin.setVisibility(View.GONE);
            viewHolder.tv_destination.setText("آدرس امداد خواه");
            viewHolder.txt_destination.setText(trip.getStrNameSource_TripSAD());

        } else if (App.appUsage == 4) {
            viewHolder.txt_startPoint.setText(Html.fromHtml(trip.getStrNameSource_TripSAD()));
            viewHolder.txt_destination.setText(Html.fromHtml(trip.getStrNameSource_TripSAD()));
        } else {
            viewHolder.txt_startPoint.setText(Html.fromHtml(trip.getStrNameSource_TripSAD()));
            viewHolder.txt_destination.setText(Html.fromHtml(trip.getStrNameDestination_TripSAD()));
        }
        viewHolder.txt_date.setText(Html.fromHtml(trip.getStrTripDate() + " _ " + trip.getStrTripTime()));
        viewHolder.row_tripStatus.setText(trip.getStatus());

        viewHolder.txtOfficialTrip.setText(String.valueOf(trip.getiOfficialTrip()));

        // A negative duration hides the duration and distance views.
        if (trip.getDuration() >= 0) {

            // Worked example: 75 minutes gives hour 1 and minute 15, so hours and minutes are
            // shown. 59 gives hour 0 and only minutes, because the hours form is used only from 60
            // upward.
            int hour;
            if (trip.getDuration() >= 60) hour = trip.getDuration() / 60;
            else hour = 0;

            int minute = (trip.getDuration()) % 60;

            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            viewHolder.tvDuration.setText(trip.getDuration() >= 60 ? hour + " ساعت و " + minute + " دقیقه " : minute + " دقیقه ");

            viewHolder.tvDistance.setVisibility(View.VISIBLE);
            viewHolder.tvDistance.setText(trip.getDistance() + " کیلومتر ");
        } else {
            viewHolder.tvDuration.setVisibility(View.GONE);
            viewHolder.tvDistance.setVisibility(View.GONE);
        }

        // Only statuses 10, 3, 5 and 6 are copied into the global App.status. When several rows
        // are bound, it keeps the value of the last such row.
        switch (trip.getiTripStatus()) {
            case 10:
                App.status = 10;
                break;
            case 3:
                App.status = 3;
                break;
            case 5:
                App.status = 5;
                break;
            case 6:
                App.status = 6;
                break;
        }

        // A null or empty photo string only shows a toast. Otherwise the undecoded Base64 string
        // is passed as the image extra, with typeImage set to bitmap.
        viewHolder.img_passenger.setOnClickListener(v -> {
            if (trip.getPassengerIMG() == null || trip.getPassengerIMG().isEmpty()) {
                Toaster.longer(context, "عکس خالی میباشد");
            } else {
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image", trip.getPassengerIMG());
                intent.putExtra("typeImage", "bitmap");
                context.startActivity(intent);
            }
        });

        // Position i is the value captured at bind time. Because setTrip rebinds every row, it
        // matches the new list after each full refresh.
        viewHolder.row_history_cv.setOnClickListener(view -> {
            onClickItemListener.onClickItem(trip, viewHolder.img_passenger, i);
        });
    }

    @Override
    public int getItemCount() {
        return trip.size();
    }

    /**
     * Callback for card taps. It receives the row's Trip, its photo view and the adapter position
     * from the last bind.
     */
    public interface OnClickItemListener {
        void onClickItem(Trip trip, ImageView ivRowHistory, int position);
    }

    /**
     * Caches the views of one recrcler_row by id, once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView txt_passnger_name, txt_startPoint, txt_destination, txt_date, row_tripStatus, txtOfficialTrip, tv_origin, tv_destination, tvDistance, tvDuration;
        public CircularImageView img_passenger;
        public CardView row_history_cv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_origin = itemView.findViewById(R.id.tv_origin);
            tv_destination = itemView.findViewById(R.id.tv_destination);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvDuration = itemView.findViewById(R.id.tvDuration);

            row_history_cv = itemView.findViewById(R.id.row_history_cv);
            txt_passnger_name = itemView.findViewById(R.id.row_passenger_history);
            txt_startPoint = itemView.findViewById(R.id.row_startpoint_history);
            txt_destination = itemView.findViewById(R.id.row_destination_history);
            txt_date = itemView.findViewById(R.id.row_date_history);
            img_passenger = itemView.findViewById(R.id.iv_row_history);
            row_tripStatus = itemView.findViewById(R.id.row_tripStatus);
            txtOfficialTrip = itemView.findViewById(R.id.txtOfficialTrip);

        }
    }
}
