/*
 * Lets a driver submit a support ticket. onCreate wires the back and save buttons first, then
 * fetches ticket subjects in the background and binds them to the subject selector once they
 * arrive. Subject labels and subject IDs sit in two lists kept at the same indexes, so a selected
 * row position maps directly to the ID stored in selectedSubject. Saving needs a non-empty
 * description and a confirmed dialog, then posts a NewTicketModel built from App.car with the
 * driver's session.
 */
package com.talradex.peysepar.driver.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.databinding.ActivityNewTicketBinding;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.NewTicketModel;
import com.talradex.peysepar.driver.model.TicketSubject;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTicketActivity extends AppCompatActivity {

    /**
     * ID of the chosen subject, written only by the selector's listener. It stays at the int
     * default of 0 until subjects have loaded and a selection event fires, and saveTicket sends
     * whatever value it holds at that moment.
     */
    public int selectedSubject;
    public ActivityNewTicketBinding binding;
    /**
     * Index-aligned with ticketSubjectsId: entry i of both lists comes from the same
     * TicketSubject, and the adapter reads this list directly.
     */
    public ArrayList<String> ticketSubjects = new ArrayList<>();
    public ArrayList<Integer> ticketSubjectsId = new ArrayList<>();
    public ArrayAdapter<String> ticketSubjectAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Buttons are wired before the subject request is sent, so save can be pressed while the
        // list is still empty.
        click();
        getSubjects();
    }

    private void getSubjects() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<TicketSubject>> call = apiService.Tiket_GetTiketSubjects();
        call.enqueue(new Callback<List<TicketSubject>>() {
            @Override
            public void onResponse(Call<List<TicketSubject>> call, Response<List<TicketSubject>> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Both lists are cleared together before refilling, so they stay aligned and a
                    // repeated response never duplicates rows.
                    ticketSubjects.clear();
                    ticketSubjectsId.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        ticketSubjects.add(response.body().get(i).strComment);
                        ticketSubjectsId.add(response.body().get(i).tiTiketSubject);
                    }
                    // A new adapter is built on each successful response instead of notifying an
                    // existing one.
                    setSubjects();

                }
            }

            @Override
            public void onFailure(Call<List<TicketSubject>> call, Throwable t) {
                // A failed request is only logged: the selector stays empty and the user sees no
                // message.
                Log.d("getSubjects", "onFailure: " + t.getMessage());
            }
        });
    }

    private void setSubjects() {
        ticketSubjectAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ticketSubjects);
        binding.ticketSubject.setAdapter(ticketSubjectAdapter);
        binding.ticketSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the parallel ID list. For a response of [{strComment "A",
                // tiTiketSubject 5}, {strComment "B", tiTiketSubject 9}], picking the second row
                // sets selectedSubject to 9.
                selectedSubject = ticketSubjectsId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void click() {

        binding.back.setOnClickListener(view -> finish());

        binding.btnSave.setOnClickListener(view -> {
            // Only a zero-length description is rejected. Text made only of spaces passes this
            // check.
            if (binding.description.getText().toString().isEmpty()) {
                Toast.makeText(this, "افزودن توضیحات الزامی است", Toast.LENGTH_SHORT).show();
            } else
                new AlertDialog.Builder(NewTicketActivity.this)
                        .setMessage("آیا از ثبت تیکت مطمئن هستید؟")
                        .setNegativeButton("خیر", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("بله", (dialog, which) -> saveTicket()).show();
        });


    }

    /**
     * The activity closes only on a server result of exactly 1. A network failure is logged and
     * shown to the user, and the screen stays open.
     */
    private void saveTicket() {
        // The user ID and unit ID come from App.car. The session is sent as a separate argument to
        // the API call, not inside the model.
        NewTicketModel data = new NewTicketModel();
        data.setiSystemUser(App.car.getId());
        data.setStrDetail(binding.description.getText().toString());
        data.setStrUnitID(App.car.getStrUnitId());
        data.setTiTiketSubject(selectedSubject);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Integer> call = apiService.Tiket_SaveTiket(data, App.car.getStrSession());
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The null check runs before body() is unboxed for the comparison with 1, so an
                // empty body cannot throw. A body of 0 or an unsuccessful HTTP status falls
                // through to the error toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body() == 1)
                    finish();
                else
                    Toast.makeText(NewTicketActivity.this, "مشکلی در ثبت تیکت پیش آمده است", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.d("saveTicket", "onFailure: " + t.getMessage());
                Toast.makeText(NewTicketActivity.this, "مشکلی در ثبت تیکت پیش آمده است", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
