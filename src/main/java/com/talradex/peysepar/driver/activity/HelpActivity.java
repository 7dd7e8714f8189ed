/*
 * Shows a list of help entries for the current driver. setList attaches an adapter bound to the
 * helps list. getHelps then fetches entries for App.car's id with type 2 and parses the JSON
 * string reply with Gson. The list is emptied and refilled in place, and then the adapter is
 * notified.
 */
package com.talradex.peysepar.driver.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.adapter.HelpsListAdapter;
import com.talradex.peysepar.driver.databinding.ActivityHelpBinding;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.HelpRequest;
import com.talradex.peysepar.driver.model.HelpResponse;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpActivity extends AppCompatActivity {

    public ActivityHelpBinding binding;
    public HelpsListAdapter adapter;
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    public List<HelpResponse> helps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setList runs first, so the adapter exists before the network callback can touch it.
        setList();
        getHelps();
    }

    private void getHelps() {
        HelpRequest helpRequest = new HelpRequest();
        helpRequest.setiSystemUser(App.car.getId());
        helpRequest.setiType(2);
        ApiClient.getClient().create(ApiService.class).AppHelps(helpRequest).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // The body is a raw JSON string parsed through a TypeToken, because a generic
                    // List type cannot be given as a plain class.
                    List<HelpResponse> helpResponses = new Gson().fromJson(response.body(), new TypeToken<List<HelpResponse>>() {
                    }.getType());

                    helps.clear();
                    helps.addAll(helpResponses);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // On failure the list is left as it was, which is empty on first load.
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    private void setList() {
        binding.listItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.listItem.setHasFixedSize(true);

        adapter = new HelpsListAdapter(helps);
        binding.listItem.setAdapter(adapter);
    }
}
