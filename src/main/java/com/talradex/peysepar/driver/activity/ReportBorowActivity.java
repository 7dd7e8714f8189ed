/*
 * Shows the driver's credit and debit records for their unit between two Persian dates, which both
 * start as today. loadData reads the two date fields, checks that they are in order, and sends
 * them with App.car's unit id to GetReportCreditDriver. The reply either fills the list, the
 * account text and the row count, or shows the no-items image with an account or zero-balance
 * message. A report is loaded on create, on resume, on the search icon and on a swipe refresh;
 * choosing a date only fills its field.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.BorrowDriverAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.DriverCreditDebit;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportBorowActivity extends PersianAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView rv_borrow_payment;
    public EditText edtDateFrom;
    public EditText edtDateTo;
    public ImageView img_noItem;
    public ImageView img_search_report;
    public String date;
    public SwipeRefreshLayout swip_report;
    public Context context = this;
    public TextView tv_bedehkar;
    public TextView tv_bestankar;
    /**
     * These defaults are replaced by the field contents on each loadData call.
     */
    public String dateFrom = Time.getNowPersianDate();
    public String dateTo = Time.getNowPersianDate();

    public Trip trip = new Trip();
    public List<DriverCreditDebit> reportList = new ArrayList<>();
    public BorrowDriverAdapter adapter;
    public LinearLayout linear_total_payment;
    public TextView tv_trip_count;
    public Car car = new Car();
    public int tDebit = 0;
    public int tCredit = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_borow);
        bindView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        swip_report.setOnRefreshListener(this);
        edtDateFrom.setText(Time.getNowPersianDate());
        edtDateTo.setText(Time.getNowPersianDate());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_borrow_payment.setLayoutManager(layoutManager);
        rv_borrow_payment.setHasFixedSize(true);
        loadData();
        edtDateFrom.setOnClickListener(view -> {
            pickDate(true);
        });

        edtDateTo.setOnClickListener(view -> {

            pickDate(false);
        });


        img_search_report.setOnClickListener(view -> {
            loadData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the call in onCreate, the first display sends two report requests.
        loadData();
    }


    /**
     * Resets the totals and rebuilds the request from the date fields each time, so a reload never
     * reuses an older range.
     */
    private void loadData() {

        dateFrom = edtDateFrom.getText().toString();
        dateTo = edtDateTo.getText().toString();
        tCredit = 0;
        tDebit = 0;

        // Plain string comparison matches date order only for zero-padded yyyy/MM/dd text, which
        // pickDate produces. For example "1402/05/09" is less than "1402/11/01" because '0' < '1'.
        // Unpadded, "1402/5/9" against "1402/11/1" would compare '5' with '1' and come out the
        // wrong way round.
        if (dateFrom.compareTo(dateTo) > 0) {
            // No request is sent in this branch, so the refresh spinner has to be stopped here.
            swip_report.setRefreshing(false);
            Toaster.longer(context, "تاریخ شروع نمی تواند از تاریخ پایان بزرگتر باشد ");
        } else {
            car.setStrDateNow(dateFrom);
            car.setStrDate(dateTo);
            reportList.clear();
            car.setStrUnitId(App.car.getStrUnitId());


            try {
                ApiService service = ApiClient.getClient().create(ApiService.class);
                service.GetReportCreditDriver(car).enqueue(new Callback<List<DriverCreditDebit>>() {
                    @Override
                    public void onResponse(Call<List<DriverCreditDebit>> call, Response<List<DriverCreditDebit>> response) {
                        swip_report.setRefreshing(false);
                        // On error the totals row and the account text are hidden. The list and
                        // the no-items image keep whatever state they had before.
                        if (response.code() != 200 || response.body() == null) {
                            Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                            linear_total_payment.setVisibility(View.GONE);
                            tv_bedehkar.setVisibility(View.GONE);

                            return;
                        }
                        reportList = response.body();

                        // A first row whose iCredit is -1 is treated as "no records". Its
                        // strAccountDriver can still hold account text, which is shown instead of
                        // the list.
                        if (reportList.size() == 0 || reportList.get(0).getiCredit() == -1) {
                            rv_borrow_payment.setVisibility(View.GONE);
                            img_noItem.setVisibility(View.VISIBLE);
                            linear_total_payment.setVisibility(View.GONE);

                            // An empty list, or an empty account string, gives the fixed
                            // zero-balance message.
                            if (reportList.size() == 0 || reportList.get(0).getStrAccountDriver().equals("")) {
                                tv_bedehkar.setVisibility(View.VISIBLE);
                                tv_bedehkar.setText("موجودی حساب شما صفر ریال می باشد");

                            } else {
                                tv_bedehkar.setVisibility(View.VISIBLE);
                                tv_bedehkar.setText(reportList.get(0).getStrAccountDriver());

                            }

                        } else {

                            linear_total_payment.setVisibility(View.VISIBLE);
                            tv_bedehkar.setVisibility(View.VISIBLE);
                            tv_bedehkar.setText(reportList.get(0).getStrAccountDriver());

                            // The count is the number of rows returned, e.g. 7 rows shows the
                            // label followed by 7.
                            tv_trip_count.setText(String.format("%s%s", "تعداد : ", String.valueOf(reportList.size())));
                            img_noItem.setVisibility(View.GONE);
                            rv_borrow_payment.setVisibility(View.VISIBLE);
                            // A new adapter is built on every successful load instead of updating
                            // the old one.
                            adapter = new BorrowDriverAdapter(reportList, context);
                            rv_borrow_payment.setAdapter(adapter);

                        }
                    }

                    @Override
                    public void onFailure(Call<List<DriverCreditDebit>> call, Throwable t) {
                        swip_report.setRefreshing(false);
                        Toaster.shorter(context, "خطا در اتصال اینترنت");
                        linear_total_payment.setVisibility(View.GONE);
                        tv_bedehkar.setVisibility(View.GONE);

                    }
                });
            } catch (Exception e) {

                // Only errors raised while building or queuing the call land here; network and
                // server errors come back through the callbacks.
                Log.d("TAG", "loadData: " + e.toString());
            }
        }
    }

    /**
     * isStartDate picks the field: true sets the start date, false the end date. Picking a date
     * only fills the field; the report reloads on search or refresh.
     */
    private void pickDate(boolean isStartDate) {
        PersianDatePickerDialog picker = new PersianDatePickerDialog(context)

                .setPositiveButtonString("تایید")
                .setNegativeButton("انصراف")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(1300)
                .setMaxYear(-1)
                .setActionTextColor(Color.GRAY)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {
                        // The month and day are padded to two digits, e.g. year 1402, month 3, day
                        // 7 gives "1402/03/07". This padding is what lets loadData compare dates
                        // as strings.
                        date = persianCalendar.getPersianYear() + "/" + (String.valueOf(persianCalendar.getPersianMonth()).length() == 2 ? persianCalendar.getPersianMonth() : "0" + persianCalendar.getPersianMonth()) + "/" + (String.valueOf(persianCalendar.getPersianDay()).length() == 2 ? persianCalendar.getPersianDay() : "0" + persianCalendar.getPersianDay());
                        if (isStartDate) {
                            edtDateFrom.setText(date);
                        } else {
                            edtDateTo.setText(date);
                        }
                    }

                    @Override
                    public void onDismissed() {
                    }
                });
        picker.show();
    }


    /**
     * Must run right after setContentView and before onCreate uses these views.
     */
    private void bindView() {
        rv_borrow_payment = findViewById(R.id.rv_borrow_payment);
        edtDateFrom = findViewById(R.id.edtDateFrom);
        edtDateTo = findViewById(R.id.edtDateTo);
        img_noItem = findViewById(R.id.img_noItem);
        img_search_report = findViewById(R.id.img_search_report);
        swip_report = findViewById(R.id.swip_report);
        tv_bedehkar = findViewById(R.id.tv_bedehkar);
        linear_total_payment = findViewById(R.id.linear_total_payment);
        tv_trip_count = findViewById(R.id.tv_trip_count);

    }


    @Override
    public void onRefresh() {
        loadData();
    }
}
