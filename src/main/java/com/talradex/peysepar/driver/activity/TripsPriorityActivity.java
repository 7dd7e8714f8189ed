/*
 * Shows a prioritized list of the driver's trips. loadData sends the car's user id, session and
 * unit id and receives the reply as a raw string. It parses that string with Gson into the trips
 * list, which setView has already handed to the adapter, so setView must run first. Each failure
 * path handled here, including an empty result, ends in a toast and no retry.
 */
package com.talradex.peysepar.driver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.adapter.TripRriorityAdapter;
import com.talradex.peysepar.driver.databinding.ActivityTripsPriorityBinding;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.TripsPriorityRequest;
import com.talradex.peysepar.driver.model.TripsPriorityResposne;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsPriorityActivity extends AppCompatActivity {

    private ActivityTripsPriorityBinding binding;

    /**
     * Final and shared with the adapter, so updates clear and refill it in place.
     */
    private final List<TripsPriorityResposne> trips = new ArrayList<>();

    private TripRriorityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTripsPriorityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setView();

        loadData();
    }

    private void loadData() {
        TripsPriorityRequest req = new TripsPriorityRequest();
        req.setiSystemUser(App.car.getId());
        req.setStrSession(App.car.getStrSession());
        req.setStrUnitID(App.car.getStrUnitId());

        ApiClient.getClient().create(ApiService.class).TripPrioritization(req).enqueue(new Callback<String>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic List element type, which a plain class
                        // literal would lose to erasure, so Gson builds TripsPriorityResposne
                        // objects.
                        List<TripsPriorityResposne> res = gson.fromJson(response.body(), new TypeToken<List<TripsPriorityResposne>>() {
                        }.getType());
                        // A null or empty parse result leaves the previous trips in place and
                        // shows the same message as a failed request.
                        if (res != null && res.size() > 0) {
                            trips.clear();
                            trips.addAll(res);
                            adapter.notifyDataSetChanged();
                        } else
                            Toast.makeText(TripsPriorityActivity.this, "امکان الویت بندی سفرها وجود ندارد", Toast.LENGTH_SHORT).show();
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        Toast.makeText(TripsPriorityActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(TripsPriorityActivity.this, "امکان الویت بندی سفرها وجود ندارد", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is logged and shows the same message as an empty result.
                Log.d("TripPrioritization", "onFailure: " + t.getLocalizedMessage());
                Toast.makeText(TripsPriorityActivity.this, "امکان الویت بندی سفرها وجود ندارد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setView() {
        binding.mainList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.mainList.setHasFixedSize(true);
        adapter = new TripRriorityAdapter(trips);
        binding.mainList.setAdapter(adapter);
    }
}
