/*
 * Shows a driver's trip history for a date range chosen in two Persian-calendar date fields, along
 * with totals for rating, attendance time, trip count, distance, stop time and movement time.
 * onCreate fills both fields from the shared App.lastDate and calls loadData. loadData posts a
 * filter to ApiService.tripListHistory and, on success, stores the body in App.historyList before
 * showData renders it. Tapping a date field sets selector, which tells calendar() which field to
 * write, and each picked date starts a new loadData. A swipe refresh empties the adapter and
 * reloads with the current field values.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.HistoryAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.TripDashboard;
import com.talradex.peysepar.driver.model.TripListFilterHistory;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity extends PersianAppCompatActivity {
    private static final String TAG = "HistoryActivity";
    /**
     * Holds this activity itself, assigned in onCreate, for use as a Context inside lambdas and
     * the Retrofit callback.
     */
    public Context context;
    public HistoryAdapter historyAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView img_noItem;
    public EditText etDate;
    public LinearLayout llInfo, llStopTime, llMovementTime;
    public RatingBar rateAll;
    public TextView tvAllTime, tvAllTrip, tvAllDist, tvAllStopTime, tvAllNonStopTime;
    public Toolbar toolbar;
    public EditText edt_StartDate;
    /**
     * Tells the picker callback which field receives the chosen date: 1 is edt_StartDate and 2 is
     * etDate. Each click listener sets it just before calendar() opens.
     */
    private int selector = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        context = HistoryActivity.this;
        bindView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setSupportActionBar(findViewById(R.id.tb));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.history);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        // A shared date shorter than 10 characters cannot be a full "yyyy/MM/dd" value, so the
        // cached current date is used instead. calendar() later splits this value on "/" and reads
        // three parts.
        if(App.lastDate.length()<10)App.lastDate = Cache.getString(Cache.dateNow);
        // Both ends of the range start on the same day, so the first load asks for a single day's
        // history.
        etDate.setText(App.lastDate);
        edt_StartDate.setText(App.lastDate);
        loadData();
        // Clearing the adapter first empties the list while the reload runs. The null check covers
        // a swipe that comes before any successful response has created the adapter.
        swipeRefresh.setOnRefreshListener(() -> {
            if (historyAdapter != null)
                historyAdapter.clear();
            loadData();
        });
    }

    private void showData(){
        // A null trip list becomes an empty list, so the adapter, size() and the empty-state check
        // below always get a list.
        App.historyList.setTrips(App.historyList.getTrips()==null?new ArrayList<>():App.historyList.getTrips());
        historyAdapter = new HistoryAdapter(App.historyList.getTrips(), context);
        recyclerView.setAdapter(historyAdapter);
        // The stars take GPA divided by 20; for example, a GPA of 80 gives a rating of 4.0.
        rateAll.setRating((float) App.historyList.getGpa() / 20);
        tvAllTime.setText(Time.minutesToHours(App.historyList.getDurationofattendance()));
        tvAllTrip.setText(String.valueOf(App.historyList.getTrips().size()));
        tvAllDist.setText(App.historyList.getDistance() + " کیلومتر");
        tvAllStopTime.setText(Time.minutesToHours(App.historyList.getStopTime()));
        // Rows for stop and movement time are hidden when their total is 0 minutes and shown
        // otherwise.
        llStopTime.setVisibility(App.historyList.getStopTime() == 0 ? View.GONE : View.VISIBLE);
        tvAllNonStopTime.setText(Time.minutesToHours(App.historyList.getMoveTime()));
        llMovementTime.setVisibility(App.historyList.getMoveTime() == 0 ? View.GONE : View.VISIBLE);

        // The no-items image appears only when the trip list is empty.
        if (App.historyList.getTrips() != null && App.historyList.getTrips().size() > 0)
            img_noItem.setVisibility(View.GONE);
        else img_noItem.setVisibility(View.VISIBLE);
        // The summary block becomes visible only after the first successful load.
        llInfo.setVisibility(View.VISIBLE);
    }

    private void bindView() {
        recyclerView = findViewById(R.id.rv_history);
        swipeRefresh = findViewById(R.id.swipeRefresh1);
        img_noItem = findViewById(R.id.img_noIcon1);
        etDate = findViewById(R.id.etDate);
        llInfo = findViewById(R.id.llInfo);
        llStopTime = findViewById(R.id.llStopTime);
        llMovementTime = findViewById(R.id.llMovementTime);
        rateAll = findViewById(R.id.rateAll);
        tvAllTime = findViewById(R.id.tvAllTime);
        tvAllTrip = findViewById(R.id.tvAllTrip);
        tvAllDist = findViewById(R.id.tvAllDist);
        tvAllStopTime = findViewById(R.id.tvAllStopTime);
        tvAllNonStopTime = findViewById(R.id.tvAllNonStopTime);
        toolbar = findViewById(R.id.tb);
        edt_StartDate = findViewById(R.id.edt_StartDate);

        // The end-date field sets selector to 2 and the start-date field sets it to 1. Both share
        // one calendar() dialog.
        etDate.setOnClickListener(view -> {
            selector = 2;
            calendar();
        });
        edt_StartDate.setOnClickListener(view -> {
            selector = 1;
            calendar();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled here, by acting like Back. Any other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void calendar() {

        // The picker returns a zero-based month, so 1 is added and single digits are zero-padded.
        // For example, monthOfYear 2 and dayOfMonth 7 become "03" and "07", giving "Y/03/07". The
        // dialog opens on App.lastDate, with 1 subtracted from its month part to match the
        // picker's zero-based months.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            String month = String.valueOf(monthOfYear + 1);
            if (month.length() == 1) {
                month = "0" + month;
            }
            String day = String.valueOf(dayOfMonth);
            if (day.length() == 1) {
                day = "0" + day;
            }
            // The chosen date is written to the field picked by selector and also saved as
            // App.lastDate. The next dialog opens on it, and onCreate reuses it when the activity
            // is created again.
            switch (selector) {
                case 1:
                    edt_StartDate.setText(String.format("%s/%s/%s", year, month, day));
                    App.lastDate = Converter.valueChecked(edt_StartDate.getText().toString());
                    break;
                case 2:
                    etDate.setText(String.format("%s/%s/%s", year, month, day));
                    App.lastDate = Converter.valueChecked(etDate.getText().toString());
                    break;
            }
            // Every picked date reloads the history, using both fields as they now stand.
            loadData();
        }, Integer.parseInt(App.lastDate.split("/")[0]),
                Integer.parseInt(App.lastDate.split("/")[1]) - 1, Integer.parseInt(App.lastDate.split("/")[2]));
        // Sets a fixed earliest date that the dialog lets the user pick.
        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(1397, 9, 23);
        datePickerDialog.setMinDate(persianCalendar);
        datePickerDialog.show(getFragmentManager(), "start");
    }

    private void loadData() {
        // The spinner stays on until onResponse or onFailure turns it off.
        swipeRefresh.setRefreshing(true);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        String sDate = Converter.valueChecked(edt_StartDate.getText().toString());
        String eDate = Converter.valueChecked(etDate.getText().toString());
        // Builds the request body from a constant 1, the driver id from Cache, and the start and
        // end dates. The session token goes with the call as a separate argument.
        TripListFilterHistory tripListFilterHistory = new TripListFilterHistory(1, Cache.getString(Cache.id),
                sDate, eDate);
        Call<TripDashboard> call = apiService.tripListHistory(tripListFilterHistory, App.strSession);
        // enqueue runs the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, so they can touch views directly.
        call.enqueue(new Callback<TripDashboard>() {
            @Override
            public void onResponse(Call<TripDashboard> call, Response<TripDashboard> response) {
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    App.historyTripSuccess = true;
                    // The response replaces the shared App.historyList, which showData then reads.
                    App.historyList = response.body();
                    showData();


                }
                else if(response.code() == 401){
                    // A 401 status sends the user to LoginActivity and finishes this screen so
                    // Back does not return to it.
                    Intent i = new Intent(HistoryActivity.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }
                else {
                    // Other HTTP errors show a server-error toast and the no-items image, and
                    // leave any list already shown in place.
                    Toaster.shorter(context, getString(R.string.serverError));
                    img_noItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TripDashboard> call, Throwable t) {
                // A network failure only shows a toast and stops the spinner; the current list and
                // summary stay as they were.
                Toaster.shorter(context, getString(R.string.connectionError));
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
