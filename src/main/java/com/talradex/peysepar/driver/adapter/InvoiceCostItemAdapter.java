/*
 * Lists invoice cost items, each with its comment, its cost grouped by StringHelper.moneySeperate
 * plus a currency suffix, and a delete button set in the iconi font. Tapping delete removes any
 * fragment still tagged dialogConfirm, then shows a DialogConfirm whose action sends a
 * RelifServiceInvoice built from the item to the delete endpoint through Retrofit. After a true
 * response, or after a network failure, the adapter calls
 * TripProcessInvoiceActivity.getAllRelifServiceInvoice() to reload the invoice items. A false or
 * empty body only shows a toast.
 */
package com.talradex.peysepar.driver.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.TripProcessInvoiceActivity;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.helper.StringHelper;
import com.talradex.peysepar.driver.model.InvoiceCostItemDataModel;
import com.talradex.peysepar.driver.model.RelifServiceInvoice;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceCostItemAdapter extends RecyclerView.Adapter<InvoiceCostItemAdapter.MyViewHolder> {
    /**
     * Final reference to the caller's list; this adapter never adds or removes items itself.
     */
    private final List<InvoiceCostItemDataModel> dataLists;

    public InvoiceCostItemAdapter(List<InvoiceCostItemDataModel> dataLists) {
        this.dataLists = dataLists;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStrComment;
        public TextView txtCost;
        public Button btnDeleteIt;
        /**
         * Loaded once per holder in the constructor and applied to the delete button, so its label
         * is drawn in the iconi font.
         */
        private Typeface iconi;

        public MyViewHolder(View view) {
            super(view);
            txtStrComment = view.findViewById(R.id.txtStrComment);
            txtCost = view.findViewById(R.id.txtCost);
            btnDeleteIt = view.findViewById(R.id.btnDeleteIt);

            iconi = ResourcesCompat.getFont(view.getContext(), R.font.iconi);
            btnDeleteIt.setTypeface(iconi);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invoice_cost_item_adapter, parent, false);

        return new InvoiceCostItemAdapter.MyViewHolder(itemView);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        InvoiceCostItemDataModel dModel = dataLists.get(position);
        holder.txtStrComment.setText(dModel.getStrComment());
        // The cost is turned into a string before moneySeperate formats it, and the currency
        // suffix is appended afterwards.
        holder.txtCost.setText(StringHelper.moneySeperate(dModel.getiItemCost() + "") + " تومان");
        holder.btnDeleteIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires TripProcessInvoiceActivity.activity to hold an AppCompatActivity; a
                // null value or another type throws here. Any fragment still tagged dialogConfirm
                // is removed before the new dialog is built.
                FragmentManager fm = ((AppCompatActivity) TripProcessInvoiceActivity.activity).getSupportFragmentManager();
                Fragment frag = fm.findFragmentByTag("dialogConfirm");
                if (frag != null) {
                    fm.beginTransaction().remove(frag).commit();
                }
                DialogConfirm dialogConfirm = new DialogConfirm(holder.itemView.getContext(),
                        "آیا از حذف این مورد اطمینان دارید؟",
                        () -> {
                            // Runs as the dialog's action. The request carries the cost, cost item
                            // id and official trip id copied from the row's model, which was
                            // captured at bind time.
                            RelifServiceInvoice relifServiceInvoice = new RelifServiceInvoice();
                            relifServiceInvoice.setICost(dModel.getiItemCost());
                            relifServiceInvoice.setIRelifCostItem(dModel.getiRelifCostItem());
                            relifServiceInvoice.setIOfficialTrip(dModel.getiOfiicialTrip());
                            // enqueue sends the request asynchronously, and Retrofit on Android
                            // delivers these callbacks on the main thread.
                            Call<Boolean> call = ApiClient.getClient().create(ApiService.class).deleteRelifServiceInvoiceCost(relifServiceInvoice);
                            call.enqueue(new Callback<Boolean>() {
                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    // Boolean.TRUE.equals treats a null body, as returned on an
                                    // HTTP error, the same as false.
                                    if (Boolean.TRUE.equals(response.body())) {
                                        Toast.makeText(holder.itemView.getContext(), "حذف موفقیت آمیز بود", Toast.LENGTH_SHORT).show();

                                        // runOnUiThread runs the reload at once when the caller is
                                        // already on the UI thread, and the reload goes through a
                                        // static method of the activity.
                                        TripProcessInvoiceActivity.activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                TripProcessInvoiceActivity.getAllRelifServiceInvoice();
                                            }
                                        });

                                    } else {
                                        Toast.makeText(holder.itemView.getContext(), "حذف موفقیت آمیز نبود", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {
                                    Toast.makeText(holder.itemView.getContext(), "متاسفانه مشکلی رخ داده و دوباره تلاش کنید", Toast.LENGTH_SHORT).show();

                                    // A network failure also triggers the reload, after the error
                                    // toast, so the list is fetched again either way.
                                    TripProcessInvoiceActivity.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TripProcessInvoiceActivity.getAllRelifServiceInvoice();
                                        }
                                    });
                                }
                            });
                        });
                dialogConfirm.show();
            }
        });


    }


    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
