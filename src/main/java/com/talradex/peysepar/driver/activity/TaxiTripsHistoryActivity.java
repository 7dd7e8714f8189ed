package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.TaxiTripsHistoryAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.databinding.ActivityTaxiTripsHistoryBinding;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.TaxiTripHistoryResponse;
import com.talradex.peysepar.driver.model.TaxiTripsHistoryRequest;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the car's last taxi trips (Taxi_GetLastTrips). Pull to refresh reloads them.
 */
public class TaxiTripsHistoryActivity extends PersianAppCompatActivity {
    public Context context;
    public ActivityTaxiTripsHistoryBinding binding;
    public TaxiTripsHistoryAdapter historyAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place rather than replaced.
     */
    public List<TaxiTripHistoryResponse> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaxiTripsHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        historyAdapter = new TaxiTripsHistoryAdapter(data);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvHistory.setHasFixedSize(true);
        binding.rvHistory.setAdapter(historyAdapter);

        setSupportActionBar(binding.tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.history);
        binding.tb.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        loadData();

        binding.swipeRefresh.setOnRefreshListener(this::loadData);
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

    private void loadData() {
        // The spinner stays on until one of the two callbacks turns it off.
        binding.swipeRefresh.setRefreshing(true);
        TaxiTripsHistoryRequest model = new TaxiTripsHistoryRequest();
        model.setStrSession(App.car.getStrSession());
        model.setStrUnitID(App.car.getStrUnitId());
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<String> call = apiService.TaxiTripsHistory(model);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful response with a body replaces the rows. Otherwise the previous
                // rows stay on screen.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        Type listType = new TypeToken<List<TaxiTripHistoryResponse>>() {
                        }.getType();
                        List<TaxiTripHistoryResponse> listResult = new Gson().fromJson(response.body(), listType);
                        data.clear();
                        if (listResult != null) data.addAll(listResult);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("taxi_trips_history", "onFailure: " + t.getMessage());
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
