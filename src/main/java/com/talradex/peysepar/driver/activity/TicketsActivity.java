/*
 * Lists the driver's tickets and opens one for detail or starts a new ticket. getTickets fetches
 * tickets for the car's unit, user id and session, replaces the contents of the tickets list in
 * place and notifies the adapter. It runs on create, on every resume and on pull-to-refresh.
 * Tapping a row stores that ticket in Cache.tiket, which TicketDetailActivity reads, before
 * starting that screen.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talradex.peysepar.driver.adapter.TicketsAdapter;
import com.talradex.peysepar.driver.databinding.ActivityTicketsBinding;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.model.Tiket;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsActivity extends AppCompatActivity {

    public ActivityTicketsBinding binding;

    public TicketsAdapter adapter;

    public WaitDialog waitDialog;

    /**
     * The adapter holds this same instance, so the list is cleared and refilled but never
     * reassigned.
     */
    public List<Tiket> tickets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTicketsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        waitDialog = new WaitDialog(this);

        click();
        setList();

        getTickets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from the detail or new-ticket screen, so a cancelled or newly
        // added ticket shows up.
        getTickets();
    }

    private void getTickets() {
        waitDialog.show();
        ApiClient.getClient().create(ApiService.class).Tiket_GetTiket4Mobile(App.car.getStrUnitId(), App.car.getId(), App.car.getStrSession()).enqueue(new Callback<List<Tiket>>() {
            @Override
            public void onResponse(Call<List<Tiket>> call, Response<List<Tiket>> response) {
                // The pull-to-refresh spinner is stopped on every answer and on failure.
                binding.swipeRefresh.setRefreshing(false);

                waitDialog.dismiss();
                // An unsuccessful or empty response leaves the current list unchanged and shows no
                // message.
                if (response != null && response.isSuccessful() && response.body() != null){
                    tickets.clear();
                    tickets.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Tiket>> call, Throwable t) {
                binding.swipeRefresh.setRefreshing(false);
                waitDialog.dismiss();
                Log.d("getTickets", "" + t.getLocalizedMessage());
            }
        });
    }

    private void setList() {
        adapter = new TicketsAdapter(tickets, position -> {
            // The ticket must be placed in Cache.tiket before the start, since the detail screen
            // reads it in onCreate.
            Cache.tiket = tickets.get(position);
            startActivity(new Intent(this, TicketDetailActivity.class));
        });
        binding.ticketsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.ticketsList.setHasFixedSize(true);
        binding.ticketsList.setAdapter(adapter);
    }

    private void click() {
        binding.back.setOnClickListener(view -> finish());

        // Pull-to-refresh reuses the same fetch that onCreate and onResume run.
        binding.swipeRefresh.setOnRefreshListener(this::getTickets);

        binding.addTicket.setOnClickListener(view -> startActivity(new Intent(this, NewTicketActivity.class)));
    }
}
