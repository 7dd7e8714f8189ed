/*
 * Shows the details of one trip held in the static field model. onCreate binds every view and then
 * calls setData, which copies the trip's fields into the views. Most text values are trimmed, and
 * optional values are skipped when any part of them is null. When the trip's tiAppUsage is 6,
 * labels are replaced with service wording and several trip-only rows are hidden.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.model.Trip;
import com.squareup.picasso.Picasso;

public class HistoryDetailsActivity extends PersianAppCompatActivity {
    /**
     * Static, so the trip to show is shared at class level rather than passed in through the
     * Intent. Its initial value is an empty Trip.
     */
    public static Trip model = new Trip();
    public TextView tvDetailsTitle;
    public TextView tvSubmitTime;
    public TextView tvApplicantName;
    public TextView tvSupposeDate;
    public TextView tvOrigin;
    public TextView tvDestination;
    public TextView tvPassengersNames;
    public LinearLayout llStopTime, llMovementTime,StrRepairSTime;
    public TextView tv_user_comment , txtStrRepairSTime;
    public TextView tvExclusive;
    public TextView tvBack;
    public TextView tvImportant;
    public TextView tvStartTime;
    public TextView tvFinishTime;
    public TextView tvDistance;
    public ImageView ivSign;
    public TextView tvTripType;
    public TextView tvAcceptTime;
    public TextView tvArriveDate;
    public TextView tvFinishDate;
    public TextView tvBusiness;
    public Context context;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        context = this;
        bindView();
        // setData reads model, so it must run after bindView has assigned every view it writes to.
        setData();
        if (App.notifTrip != null)
          model = App.notifTrip;
    }

    private void bindView() {
        tvDetailsTitle = findViewById(R.id.TEXT_VIEW_TRIP_DETAILS_TITLE);

        tvSubmitTime = findViewById(R.id.tvSubmitTime);
        tvApplicantName = findViewById(R.id.tvApplicantName);
        tvSupposeDate = findViewById(R.id.tvSupposeDate);
        tvOrigin = findViewById(R.id.tvOrigin);
        tvDestination = findViewById(R.id.tvDestination);
        tvPassengersNames = findViewById(R.id.tvPassengersNames);
        llStopTime = findViewById(R.id.llStopTime);
        llMovementTime = findViewById(R.id.llMovementTime);
        tv_user_comment = findViewById(R.id.tv_user_comment);

        txtStrRepairSTime = findViewById(R.id.txtStrRepairSTime);
        StrRepairSTime = findViewById(R.id.StrRepairSTime);


        tvExclusive = findViewById(R.id.tvExclusive);
        tvBack = findViewById(R.id.tvBack);
        tvImportant = findViewById(R.id.tvImportant);
        tvBusiness = findViewById(R.id.tvBusiness);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvFinishTime = findViewById(R.id.tvFinishTime);
        tvDistance = findViewById(R.id.tvDistance);
        ivSign = findViewById(R.id.ivSign);
        tvTripType = findViewById(R.id.tvTripType);
        tvAcceptTime = findViewById(R.id.tvAcceptTime);
        tvArriveDate = findViewById(R.id.tvArriveDate);
        tvFinishDate = findViewById(R.id.tvFinishDate);
    }

    private void setData() {
        // Only when App.appUsage equals 6 does the relief-service row appear, filled from the
        // trip's relief-services data.
        if(App.appUsage == 6){
            StrRepairSTime.setVisibility(View.VISIBLE);
            txtStrRepairSTime.setText(model.getReliefServices().getStrRepairSTime());
        }

        // The submit time is set only when both the request date and the request time are present,
        // and shows as "date - time".
        if (model.getStrRequestDate() != null && model.getStrRequestTime() != null)
            tvSubmitTime.setText(String.format("%s - %s", model.getStrRequestDate().trim(), model.getStrRequestTime().trim()));

        // Applicant name and scheduled trip date/time are formatted without null checks, so these
        // four strings must be present on the model.
        tvApplicantName.setText(String.format("%s %s", model.getStrApplicantName().trim(), model.getStrApplicantFamily().trim()));
        tvSupposeDate.setText(String.format("%s - %s", model.getStrTripDate().trim(), model.getStrTripTime().trim()));
        // Falls back to the request time when the trip has no confirmation time.
        if (model.getStrTripConfirmationTime() != null)
            tvAcceptTime.setText(model.getStrTripConfirmationTime().trim());
        else tvAcceptTime.setText(model.getStrRequestTime().trim());

        if (model.getStrRedy4TrimpTime() != null)
            tvArriveDate.setText(model.getStrRedy4TrimpTime().trim());

        // The finish date, origin and destination are each filled only when both of their parts
        // are non-null; otherwise the layout's text stays.
        if (model.getStrTrimpFinishDate() != null && model.getStrTrimpFinishTime() != null)
            tvFinishDate.setText(String.format("%s - %s", model.getStrTrimpFinishDate().trim(), model.getStrTrimpFinishTime().trim()));

        if (model.getStrNameSource_TripSAD() != null && model.getStrAddressSource_TripSAD() != null)
            tvOrigin.setText(String.format("%s (%s)", model.getStrNameSource_TripSAD().trim(), model.getStrAddressSource_TripSAD().trim()));

        if (model.getStrNameDestination_TripSAD() != null && model.getStrAddressDestination_TripSAD() != null)
            tvDestination.setText(String.format("%s (%s)", model.getStrNameDestination_TripSAD().trim(), model.getStrAddressDestination_TripSAD().trim()));

        if (model.getStrPassengersName() != null)
            tvPassengersNames.setText(model.getStrPassengersName().trim());

        if (model.getStrReason() != null)
            tvTripType.setText(model.getStrReason().trim());
        // Movement and stop minutes are shown as hours through Time.minutesToHours. A row whose
        // value is 0 is hidden.
        tvStartTime.setText(Time.minutesToHours(model.getiTripTim()));
        if (model.getiTripTim() == 0)
            llMovementTime.setVisibility(View.GONE);
        tvFinishTime.setText(Time.minutesToHours(model.getiTripStope()));
        if (model.getiTripStope() == 0)
            llStopTime.setVisibility(View.GONE);
        // The distance is shown with the same kilometer label used in the history summary.
        tvDistance.setText(model.getfTripKm() + " کیلومتر");

        // user comment
        if (model.getStrOfficialTrip_strComment() != null)
            tv_user_comment.setText(model.getStrOfficialTrip_strComment());
        else tv_user_comment.setText("");

        // Picasso loads the signature image from the trip's URL asynchronously into ivSign.
        Picasso.get().load(model.getSignURL()).into(ivSign);
        tvImportant.setText(model.getImportance());

        // The importance text picks the top drawable: the first urgency label gives ic_star_3, the
        // second gives ic_star_2, and any other value gives ic_star.
        tvImportant.setCompoundDrawablesRelativeWithIntrinsicBounds(null, model.getImportance().equals("خیلی فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_3)
                : model.getImportance().equals("فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_2)
                : ContextCompat.getDrawable(context, R.drawable.ic_star), null, null);

        // The exclusive, return-trip and business badges each show only when their flag is true.
        tvExclusive.setVisibility(model.isbExclusive() ? View.VISIBLE : View.GONE);
        tvBack.setVisibility(model.isbHaveReturn() ? View.VISIBLE : View.GONE);
        tvBusiness.setVisibility(model.isbBusiness() ? View.VISIBLE : View.GONE);

        // Service-type trips (tiAppUsage 6) retitle the screen and relabel the fields. Their views
        // are looked up here because only this branch uses them.
        if(model.getTiAppUsage() == 6 ){
            tvDetailsTitle.setText("جزییات خدمت");
            TextView txtRequesterName = findViewById(R.id.txtRequesterName);
            TextView txtReciveTime = findViewById(R.id.txtReciveTime);
            TextView txtEndTime = findViewById(R.id.txtEndTime);
            TextView txtMoveTime = findViewById(R.id.txtMoveTime);
            TextView txtDestination = findViewById(R.id.txtDestination);
            LinearLayout lytTimeForTrip = findViewById(R.id.lytTimeForTrip);
            LinearLayout lytSource = findViewById(R.id.lytSource);
            LinearLayout lytTripType = findViewById(R.id.lytTripType);
            LinearLayout lytPassengersNames = findViewById(R.id.lytPassengersNames);

            txtRequesterName.setText("امداد خواه : ");
            txtReciveTime.setText("زمان رسیدن نزد امداد خواه : ");
            txtEndTime.setText("زمان پایان خدمت : ");
            txtMoveTime.setText("مدت کل خدمت : ");
            txtDestination.setText("آدرس امدادخواه : ");

            // Trip time, source, trip type and passenger rows are hidden because they do not apply
            // to a service.
            lytTimeForTrip.setVisibility(View.GONE);
            lytSource.setVisibility(View.GONE);
            lytTripType.setVisibility(View.GONE);
            lytPassengersNames.setVisibility(View.GONE);
        }
    }
}
