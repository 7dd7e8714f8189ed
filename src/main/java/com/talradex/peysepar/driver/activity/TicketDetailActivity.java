/*
 * Shows one ticket chosen in the ticket list and lets the driver cancel it. The ticket comes from
 * the shared Cache.tiket field, which TicketsActivity sets before starting this screen, so it must
 * be set on entry. onCreate wires the clicks, fills the header fields from that ticket, attaches
 * the list to the adapter and then fetches the ticket's action history. The fetch refills the same
 * list object the adapter holds. Cancelling sends a status-change request and closes the screen
 * when the server reports success.
 */
package com.talradex.peysepar.driver.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.adapter.TicketsActionAdapter;
import com.talradex.peysepar.driver.databinding.ActivityTicketDetailBinding;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.model.SaveUserActionRequest;
import com.talradex.peysepar.driver.model.SaveUserActionResponse;
import com.talradex.peysepar.driver.model.TicketDetailModel;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketDetailActivity extends AppCompatActivity {

    public ActivityTicketDetailBinding binding;

    /**
     * The adapter is handed this instance in setList, and getActions refills it in place rather
     * than replacing it, so the adapter keeps seeing the same list.
     */
    public List<TicketDetailModel> data = new ArrayList<>();

    public TicketsActionAdapter adapter;

    public WaitDialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTicketDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        waitDialog = new WaitDialog(this);

        click();
        setTicket();
        setList();

        // Runs after setList so that adapter is already assigned when the response handler calls
        // notifyDataSetChanged on it.
        getActions();
    }

    private void getActions() {
        waitDialog.show();
        // The ticket id is sent as a string and the user id comes from the cached ticket, while
        // the session comes from the logged-in car. The wait dialog shown above is dismissed in
        // both callbacks.
        ApiClient.getClient().create(ApiService.class).Tiket_GetTiketAction(String.valueOf(Cache.tiket.getiTiket()), Cache.tiket.getiSystemUser(), App.car.getStrSession()).enqueue(new Callback<List<TicketDetailModel>>() {
            @Override
            public void onResponse(Call<List<TicketDetailModel>> call, Response<List<TicketDetailModel>> response) {
                waitDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null){

                    // Clearing before adding replaces the previous history instead of appending to
                    // it, so a repeated fetch never duplicates rows.
                    data.clear();
                    data.addAll(response.body());
                    adapter.notifyDataSetChanged();

                } else
                    Toast.makeText(TicketDetailActivity.this, "مشکلی در دریافت اطلاعات پیش آمده است", Toast.LENGTH_SHORT).show();

            }

            // A transport failure is only logged; unlike an unsuccessful response, it shows no
            // toast.
            @Override
            public void onFailure(Call<List<TicketDetailModel>> call, Throwable t) {
                waitDialog.dismiss();
                Log.d("getActions", "onFailure: " + t.getMessage());
            }
        });
    }

    private void setTicket() {
        // Prefixing an empty string turns the numeric id into text, because passing an int to
        // setText would be read as a resource id.
        binding.ticketNumber.setText("" + Cache.tiket.getiTiket());
        // Date and time are shown as one string joined by a hyphen.
        binding.ticketDate.setText(Cache.tiket.getStrSaveDate() + "-" + Cache.tiket.getStrSaveTime());
        binding.ticketSubject.setText(Cache.tiket.getStrTiketSubject_strComment());
        binding.ticketStatus.setText(Cache.tiket.getStrTiketStatus_strComment());
        binding.ticketDescription.setText(Cache.tiket.getStrDetail());

        // a cancelled ticket (status 5) cannot be cancelled again
        if (Cache.tiket.getTiTiketStatus() == 5){
            binding.btnCancel.setVisibility(View.GONE);
        } else binding.btnCancel.setVisibility(View.VISIBLE);
    }

    private void setList() {
        // The click callback is empty, so tapping an action row does nothing.
        adapter = new TicketsActionAdapter(position -> {}, data);
        binding.actions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // can skip a relayout when the list changes.
        binding.actions.setHasFixedSize(true);
        binding.actions.setAdapter(adapter);
    }

    private void click() {
        binding.back.setOnClickListener(view ->  finish());

        // Cancelling asks for confirmation first. Only the positive button sends the request; the
        // negative one just closes the dialog.
        binding.btnCancel.setOnClickListener(view ->  new AlertDialog.Builder(this).setMessage("آیا از لغو تیکت مطمئن هستید؟")
                .setNegativeButton("خیر", (di, i) -> di.dismiss())
                .setPositiveButton("بله", (di, i) -> CancelTicket()).show());
    }

    private void CancelTicket() {
        SaveUserActionRequest req = new SaveUserActionRequest();
        req.setiTiket(Cache.tiket.getiTiket());
        // Requests status 5, the same value that setTicket treats as cancelled when it hides this
        // button.
        req.setTiTiketStatus(5);
        // Here the user id comes from App.car, not from the ticket as it does in getActions.
        req.setiSystemUser(App.car.getId());
        req.setStrSession(App.car.getStrSession());

        // The reply arrives as a raw string and is parsed by hand with Gson below.
        ApiClient.getClient().create(ApiService.class).Tiket_SaveUserAction(req).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful() && response.body() != null){
                    Gson gson = new Gson();
                    SaveUserActionResponse res = gson.fromJson(response.body(), new TypeToken<SaveUserActionResponse>(){}.getType());
                    // An iResult of 1 means success and closes the screen, returning to the list,
                    // whose onResume reloads the tickets. Any other value shows the server's error
                    // text.
                    if (res.getiResult() == 1){
                        finish();
                    } else
                        Toast.makeText(TicketDetailActivity.this, res.getStrError(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(TicketDetailActivity.this, "مشکلی در لغو تیکت پیش آمده است", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure shows the exception message to the user as well as logging it.
                Log.d("error", "onFailure: " + t.getMessage());
                Toast.makeText(TicketDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
