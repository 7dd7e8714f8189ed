/*
 * Records service cost items against an official trip and lists the items already recorded. The
 * trip id comes from the "iOfficialTrip" intent extra. getCosItems loads the selectable cost items
 * into a spinner, with a placeholder first. prepareList then builds the list view and calls
 * getAllRelifServiceInvoice to load the saved invoices. Choosing a spinner entry saves one invoice
 * for that item, resets the spinner and reloads the saved list. Much of the state is static and
 * shared with the static reload method, so a reload depends on onCreate having set activity and on
 * prepareList having built the adapter.
 */
package com.talradex.peysepar.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.CostItemAdapter;
import com.talradex.peysepar.driver.adapter.InvoiceCostItemAdapter;
import com.talradex.peysepar.driver.model.InvoiceCostItemDataModel;
import com.talradex.peysepar.driver.model.RelifCostItem;
import com.talradex.peysepar.driver.model.RelifServiceInvoice;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripProcessInvoiceActivity extends AppCompatActivity {

    private Spinner spinnerCostItems;

    private Button btnBackToPrevPage,btnBack;

    /**
     * Static so that the static getAllRelifServiceInvoice can notify it. It stays null until
     * prepareList runs.
     */
    private static InvoiceCostItemAdapter invoiceCostItemAdapter;

    private RecyclerView rcyCostItems;

    /**
     * One reusable request object, created in getCosItems. Each spinner choice overwrites its
     * cost, item and trip fields before it is sent.
     */
    public RelifServiceInvoice relifServiceInvoice;

    /**
     * Rows shown in the recycler: saved invoices joined with their cost item details, rebuilt on
     * each reload.
     */
    private static List<InvoiceCostItemDataModel> dataList = new ArrayList<>();

    /**
     * Spinner entries. Index 0 is the placeholder added in getCosItems, so spinner position i maps
     * straight to costItems index i.
     */
    private static List<RelifCostItem> costItems = new ArrayList<>();

    public static Activity activity;

    /**
     * Trip id read from the intent in getCosItems, or -1 when the extra is absent. It is sent with
     * every request.
     */
    private static int iOfficialTrip;

    private Typeface iconi;

    /**
     * Used by the toast in the save failure callback.
     */
    public static Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_process_invoice);
        context = this;
        activity = this;

        // Views must be found before getCosItems runs, because its response handler sets the
        // spinner adapter, and before events attaches the listeners.
        includeViews();
        getCosItems();
        events();

    }

    private void events() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBackToPrevPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinnerCostItems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the placeholder entry
                if (i != 0) {
                    Log.i("InvoiceLog", costItems.get(i).getStrComment());
                    // Cost and item id are copied from the chosen entry. For example, choosing
                    // position 2 sends costItems.get(2), which is the second item the server
                    // returned, because the placeholder sits at 0.
                    relifServiceInvoice.setICost(costItems.get(i).getIItemCost());
                    relifServiceInvoice.setIRelifCostItem(costItems.get(i).getIRelifCostItem());
                    relifServiceInvoice.setIOfficialTrip(iOfficialTrip);

                    ApiClient.getClient().create(ApiService.class).saveRelifServiceInvoice(relifServiceInvoice).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            try {
                                if (response.isSuccessful() && response.body() != null){
                                    // A body of 1 means the invoice was saved; any other number
                                    // shows a different message.
                                    if (response.body() == 1)
                                        Toast.makeText(TripProcessInvoiceActivity.this, "هزینه ثبت شد", Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(TripProcessInvoiceActivity.this, "این هزینه تکراری است", Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(TripProcessInvoiceActivity.this, "متاسفانه مشکلی رخ داده و دوباره تلاش کنید", Toast.LENGTH_SHORT).show();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Resetting to the placeholder fires the listener with
                                        // position 0, which the guard ignores. It also lets the
                                        // same item be chosen again, since a spinner only reports
                                        // changes of selection.
                                        spinnerCostItems.setSelection(0);
                                        // The reload runs after every answer, successful or not,
                                        // so the list reflects the server after each attempt.
                                        getAllRelifServiceInvoice();
                                    }
                                });

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            // Uses the static context rather than this activity. On failure there
                            // is no spinner reset and no reload.
                            Toast.makeText(context, "متاسفانه مشکلی رخ داده و دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void includeViews() {
        spinnerCostItems = findViewById(R.id.spinner_cost_items);
        rcyCostItems = findViewById(R.id.rcyCostItems);
        btnBackToPrevPage = findViewById(R.id.btnBackToPrevPage);
        btnBack = findViewById(R.id.btnBack);
        iconi = ResourcesCompat.getFont(this,R.font.iconi);
        btnBack.setTypeface(iconi);

    }

    private void getCosItems() {
        relifServiceInvoice = new RelifServiceInvoice();
        // Defaults to -1 when the caller passed no trip id.
        iOfficialTrip = getIntent().getIntExtra("iOfficialTrip",-1);
        ApiClient.getClient().create(ApiService.class).GetRelifCostItems(iOfficialTrip).enqueue(new Callback<List<RelifCostItem>>() {
            @Override
            public void onResponse(Call<List<RelifCostItem>> call, Response<List<RelifCostItem>> response) {
                // With a missing body the spinner gets no adapter and the list is never built,
                // because prepareList is only called from this handler.
                if (response.body() == null)
                    return;
                Log.d("InvoiceLog", "" + response.body().size());
                costItems.clear();
                // A placeholder with zero id and cost takes position 0, so the listener can treat
                // position 0 as no choice.
                costItems.add(new RelifCostItem(0,0,"انتخاب از لیست خدمت ها",0));
                for (int i = 0 ; i < response.body().size() ; i++)
                    costItems.add(response.body().get(i));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CostItemAdapter adapter = new CostItemAdapter(getApplicationContext(),costItems);
                        spinnerCostItems.setAdapter(adapter);
                        // The list is set up only after the cost items arrive, because the reload
                        // joins the invoices against costItems.
                        prepareList();
                    }
                });

            }

            @Override
            public void onFailure(Call<List<RelifCostItem>> call, Throwable t) {

            }
        });
    }

    private void prepareList() {
        invoiceCostItemAdapter = new InvoiceCostItemAdapter(dataList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rcyCostItems.setLayoutManager(llm);
        rcyCostItems.setItemAnimator(new DefaultItemAnimator());
        rcyCostItems.setAdapter(invoiceCostItemAdapter);

        getAllRelifServiceInvoice();
    }

    public static void getAllRelifServiceInvoice() {
        ApiClient.getClient().create(ApiService.class).getRelifServiceInvoice(iOfficialTrip).enqueue(new Callback<List<RelifServiceInvoice>>() {
            @Override
            public void onResponse(Call<List<RelifServiceInvoice>> call, Response<List<RelifServiceInvoice>> response) {
                if (response.body() == null)
                    return;
                Log.i("InvoiceLog", "" + response.body().size());
                dataList.clear();
                // The nested loop joins by cost item id. For each cost item, in spinner order,
                // every saved invoice with the same id adds one row, so an item recorded twice
                // appears twice and an invoice whose id matches no cost item is dropped. For
                // example, items [placeholder, A, B] and invoices [B, A, B] give the rows A, B, B.
                for (int i = 0 ; i < costItems.size() ; i++)
                    for (int j = 0 ; j < response.body().size() ; j++)
                        if (response.body().get(j).getIRelifCostItem() == costItems.get(i).getIRelifCostItem()) {
                            // Each row takes the trip id from the invoice but the cost and
                            // description from the cost item.
                            InvoiceCostItemDataModel model = new InvoiceCostItemDataModel(response.body().get(j).getIOfficialTrip(),costItems.get(i).getIRelifCostItem(),costItems.get(i).getIItemCost(),costItems.get(i).getStrComment());
                            dataList.add(model);
                        }

                // Uses the static activity reference because this method is static.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invoiceCostItemAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Failures are ignored, and the list keeps its previous rows.
            @Override
            public void onFailure(Call<List<RelifServiceInvoice>> call, Throwable t) {

            }
        });

    }

}
