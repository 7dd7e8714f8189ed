/*
 * Shows the driver's taxi trip report for a date range picked in two date fields, as a list plus
 * total trips and total rent. bindView wires the views, fills both fields with today's Persian
 * date and gives the adapter the shared data list, then onCreate calls loadData. loadData posts
 * the range with the session and unit id from App.car and, on success, refills data, refreshes the
 * adapter and recomputes the totals in showData. Picking a date through calendar() or pulling to
 * refresh runs loadData again.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.HistoryPeymeterAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.model.TaxiReportRequest;
import com.talradex.peysepar.driver.model.TaxiReportResponse;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryPeymeterActivity extends PersianAppCompatActivity {
    public Context context;
    public Toolbar toolbar;
    public AppCompatTextView taxiAllTrips;
    public AppCompatTextView taxiRentSum;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public HistoryPeymeterAdapter historyAdapter;
    public EditText edt_StartDate;
    public EditText etDate;
    /**
     * Tells the picker which field to write: 1 for edt_StartDate (range start), 2 for etDate
     * (range end). Each field's click listener sets it just before calendar() opens.
     */
    private int selector = 0;
    /**
     * Shared with HistoryPeymeterAdapter. loadData changes it in place, so the list object the
     * adapter received stays the same one.
     */
    public List<TaxiReportResponse> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_peymeter);
        context = this;

        // Must run before loadData, which reads both date fields and swipeRefresh, all assigned in
        // bindView.
        bindView();

        // Replaces the layout manager set in bindView with an equivalent default vertical one.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setSupportActionBar(findViewById(R.id.tb));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.history);
        // Tinted after home-as-up is enabled, because enabling it is what puts the navigation icon
        // on the toolbar.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        loadData();

        swipeRefresh.setOnRefreshListener(this::loadData);

    }

    /**
     * Sums iCount and iRent over every row in data into the two header totals. With an empty list
     * both show 0.
     */
    private void showData() {
        int allTrip = 0;
        int rentSum = 0;
        for (TaxiReportResponse taxiReportResponse : data) {
            allTrip += taxiReportResponse.getiCount();
            rentSum += taxiReportResponse.getiRent();
        }
        taxiAllTrips.setText(allTrip + "");
        taxiRentSum.setText(format(rentSum) + " ریال");
    }

    /**
     * Groups thousands by the default locale, e.g. 1234567 becomes 1,234,567 in an English locale.
     * An int has no fraction, so the .## part never shows.
     */
    private String format(int dr) {
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        return formatter.format(dr);
    }

    private void bindView() {
        toolbar = findViewById(R.id.tb);
        taxiAllTrips = findViewById(R.id.taxiAllTrips);
        taxiRentSum = findViewById(R.id.taxiRentSum);
        recyclerView = findViewById(R.id.rv_history);

        swipeRefresh = findViewById(R.id.swipeRefresh1);
        etDate = findViewById(R.id.etDate);
        edt_StartDate = findViewById(R.id.edt_StartDate);

        etDate.setOnClickListener(view -> {
            selector = 2;
            calendar();
        });
        edt_StartDate.setOnClickListener(view -> {
            selector = 1;
            calendar();
        });
        historyAdapter = new HistoryPeymeterAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(historyAdapter);
        PersianCalendar persianCalendar = new PersianCalendar();
        // Builds today's date as year/MM/DD. The month is zero-based, so 1 is added, e.g. month
        // index 0 and day 5 give /01/05.
        String dateToday = persianCalendar.getPersianYear()
                + "/" + String.format("%02d", persianCalendar.getPersianMonth() + 1)
                + "/" + String.format("%02d", persianCalendar.getPersianDay());
        edt_StartDate.setText(dateToday);
        etDate.setText(dateToday);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void calendar() {
        PersianCalendar now = new PersianCalendar();
        // The picker always opens on today's date, whatever the selected field holds.
        com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog dpd = com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(
                (view, persianyear, monthOfYear, dayOfMonth) -> {
                    // Pads month and day to two digits so picked dates match the year/MM/DD form
                    // bindView writes, e.g. month index 2 and day 9 give 03/09.
                    String dayString = String.valueOf(dayOfMonth);
                    String monthString = String.valueOf(monthOfYear + 1);
                    if (monthString.length() == 1) {
                        monthString = "0" + monthString;
                    }
                    if (dayString.length() == 1) {
                        dayString = "0" + dayString;
                    }

                    switch (selector) {
                        case 1:
                            edt_StartDate.setText(String.format("%s/%s/%s", persianyear, monthString, dayString));
                            break;

                        case 2:
                            etDate.setText(String.format("%s/%s/%s", persianyear, monthString, dayString));
                            break;

                    }
                    // Any pick, in either field, reloads the report with the new range.
                    loadData();
                },
                now.getPersianYear(),
                now.getPersianMonth(),
                now.getPersianDay()
        );
        dpd.show(getFragmentManager(), "start");
    }


    private void loadData() {
        // The spinner is cleared in both onResponse and onFailure, whether or not data arrived.
        swipeRefresh.setRefreshing(true);
        String fromDate = Converter.valueChecked(edt_StartDate.getText().toString());
        String toDate = Converter.valueChecked(etDate.getText().toString());
        TaxiReportRequest model = new TaxiReportRequest();
        model.setStrSDate(fromDate);
        model.setStrEDate(toDate);
        model.setStrSession(App.car.getStrSession());
        model.setStrUnitID(App.car.getStrUnitId());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<String> call = apiService.Taxi_ReportTrip(model);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On an unsuccessful response or an empty body, the list and totals keep their
                // previous values.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // The body arrives as a raw JSON string and is parsed here into a list of
                        // report rows.
                        Type listType = new TypeToken<List<TaxiReportResponse>>() {
                        }.getType();
                        List<TaxiReportResponse> listResult = new Gson().fromJson(response.body(), listType);
                        // Cleared and refilled rather than replaced. The adapter is then notified
                        // and the totals recomputed, in that order, so the header matches the
                        // list.
                        data.clear();
                        data.addAll(listResult);
                        historyAdapter.notifyDataSetChanged();
                        showData();
                    }
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only logs the error; the old list stays on screen.
                Log.d("report_taxi", "onFailure: " + t.getMessage());
                swipeRefresh.setRefreshing(false);
            }
        });
    }

}
