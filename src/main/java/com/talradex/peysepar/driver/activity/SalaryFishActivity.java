/*
 * Shows the driver's pay slip for one Persian-calendar month and, on request, that slip's details.
 * onCreate runs initDate to pick the starting month, setView to label it and wire the buttons,
 * then getSalary to fetch it. Each server reply is a JSON string parsed with Gson. A zero salary
 * switches to the empty panel; otherwise loadFish fills the summary and stores the slip id in
 * paylist. The detail button sends that stored id through getSalaryDetail, so details match
 * whichever slip loaded last, and the back button returns from the detail panel to the summary.
 */
package com.talradex.peysepar.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.databinding.ActivitySalaryFishBinding;
import com.talradex.peysepar.driver.dialog.MontPickerDialog;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.PayListRequest;
import com.talradex.peysepar.driver.model.PayListResponse;
import com.talradex.peysepar.driver.model.PaylistDetailRequest;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalaryFishActivity extends AppCompatActivity {
    private ActivitySalaryFishBinding binding;



    /**
     * Zero-based index into the month string array; getSalary receives it plus one. Only initDate
     * writes it, so choices made in the month picker do not change it.
     */
    private int montIndex;
    private int year;

    /**
     * Slip id from the most recently loaded PayListResponse; it stays 0 until loadFish has run
     * once.
     */
    private int paylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySalaryFishBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        initDate();
        setView();
        // The request wants a one-based month, so a stored index of 5 is sent as month 6.
        getSalary(year, montIndex + 1);

    }

    // Starts from the previous Persian month, wrapping to the last month of the previous year
    private void initDate() {
        PersianCalendar myCalendar = new PersianCalendar();


        year = myCalendar.getPersianYear();
        // When the calendar's month value is 0, the index falls to -1 and the check below turns it
        // into 11 of the previous year.
        montIndex = (myCalendar.getPersianMonth()) - 1;

        if (montIndex < 0) {
            montIndex = 11;
            year--;
        }


    }

    @SuppressLint("SetTextI18n")
    private void setView() {
        String[] strings = getResources().getStringArray(R.array.month);

        // The month array must hold at least 12 names, because montIndex ranges over 0 to 11.
        binding.date.setText(strings[montIndex] + " " + year);

        binding.date.setOnClickListener(v -> new MontPickerDialog(SalaryFishActivity.this
                , (dialog, selectedYear, selectedMonth) -> {
                    String[] strings1 = getResources().getStringArray(R.array.month);

                    // The picker's month is one-based here, so 1 selects array entry 0; it goes to
                    // getSalary unchanged.
                    binding.date.setText(strings1[selectedMonth - 1] + " " + selectedYear);

                    dialog.dismiss();
                    getSalary(selectedYear, selectedMonth);
                }).show());

        // Details always use the paylist id stored by the last successful loadFish.
        binding.detail.setOnClickListener(v -> getSalaryDetail());

        // Only swaps panels back; nothing is re-requested.
        binding.back.setOnClickListener(v -> {
            binding.fish.setVisibility(View.VISIBLE);
            binding.fishDetail.setVisibility(View.GONE);
        });


    }

    private void getSalaryDetail() {


        // The wait dialog is dismissed in both callbacks, so every path through the call closes
        // it.
        WaitDialog waitDialog = new WaitDialog(SalaryFishActivity.this);
        waitDialog.show();

        PaylistDetailRequest paylistDetailRequest = new PaylistDetailRequest();
        paylistDetailRequest.setiSystemUser(App.car.getId());
        paylistDetailRequest.setStrSession(App.car.getStrSession());
        // Sends 0 if no slip has been loaded yet.
        paylistDetailRequest.setiPaySlip(paylist);




        Call<String> call;
        ApiService service = ApiClient.getClient().create(ApiService.class);
        call = service.MobilePayListDetail(paylistDetailRequest);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                waitDialog.dismiss();

                // An unsuccessful or empty reply leaves the screen unchanged, with no message.
                if (response == null || !response.isSuccessful() || response.body() == null)
                    return;

                PayDetailsResponse result = new Gson().fromJson(response.body(),
                        new TypeToken<PayDetailsResponse>() {
                        }.getType());

                loadFishDetail(result);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure only closes the dialog; unlike getSalary, no toast is shown.
                waitDialog.dismiss();



            }
        });


    }

    private void loadFishDetail(PayDetailsResponse result) {
        binding.fish.setVisibility(View.GONE);
        binding.fishDetail.setVisibility(View.VISIBLE);

        // Groups thousands and keeps up to three fraction digits, so 1234567.5 shows as
        // "1,234,567.5" and 2500000 as "2,500,000".
        DecimalFormat decimalFormat = new DecimalFormat("###,###.###");

        binding.strPresence.setText(result.getStrPresence());
        binding.strOvertime.setText(result.getStrOvertime());
        binding.strTotalHours.setText(result.getStrTotalHours());
        binding.fCityNavigation.setText(decimalFormat.format(result.getfCityNavigation()));
        binding.fMissionNavigation.setText(decimalFormat.format(result.getfMissionNavigation()));
        binding.fTotalNavigation.setText(decimalFormat.format(result.getfTotalNavigation()));
        binding.strTravelTime.setText(result.getStrTravelTime());
        binding.iNumberTrips.setText(decimalFormat.format(result.getiNumberTrips()));



    }


    /**
     * monthOfYear must be one-based (1 to 12); both callers convert to that form before calling.
     */
    private void getSalary(int year, int monthOfYear) {


        WaitDialog waitDialog = new WaitDialog(SalaryFishActivity.this);
        waitDialog.show();

        PayListRequest payListRequest = new PayListRequest();
        payListRequest.setStrUnitID(App.car.getStrUnitId());
        payListRequest.setiSystemUser(App.car.getId());
        payListRequest.setStrSession(App.car.getStrSession());
        payListRequest.setiYear(year);
        payListRequest.setTiMonth(monthOfYear);



        Call<String> call;
        ApiService service = ApiClient.getClient().create(ApiService.class);
        call = service.MobilePayList(payListRequest);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                waitDialog.dismiss();

                if (response == null || !response.isSuccessful() || response.body() == null)
                    return;

                PayListResponse result = new Gson().fromJson(response.body(),
                        new TypeToken<PayListResponse>() {
                        }.getType());
                // A zero salary is read as no slip for that month, so both data panels are hidden
                // behind the empty view.
                if (result.getiSalary() == 0) {
                    Toast.makeText(SalaryFishActivity.this, "فیش حقوقی موجود نیست", Toast.LENGTH_SHORT).show();
                    binding.empty.setVisibility(View.VISIBLE);
                    binding.fish.setVisibility(View.GONE);
                    binding.fishDetail.setVisibility(View.GONE);
                } else {
                    loadFish(result);

                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                waitDialog.dismiss();
                // Network or conversion failures show the throwable's localized message.
                Toast.makeText(SalaryFishActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void loadFish(PayListResponse result) {
        // Saved first so a later tap on the detail button asks for this slip.
        paylist = result.getiPaySlip();
        binding.empty.setVisibility(View.GONE);
        binding.fish.setVisibility(View.VISIBLE);
        binding.fishDetail.setVisibility(View.GONE);


        DecimalFormat decimalFormat = new DecimalFormat("###,###.###");

        binding.iSalary.setText(decimalFormat.format(result.getiSalary()));
        binding.iInsurance.setText(decimalFormat.format(result.getiInsurance()));
        binding.iTax.setText(decimalFormat.format(result.getiTax()));
        binding.iLon.setText(decimalFormat.format(result.getiLon()));
        binding.iOther.setText(decimalFormat.format(result.getiOther()));
        binding.iNetSalary.setText(decimalFormat.format(result.getiNetSalary()));

        String comment = "توضیحات: " + result.getStrComment();

        binding.comment.setText(comment);

    }
}
