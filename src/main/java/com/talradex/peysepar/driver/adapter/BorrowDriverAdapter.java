/*
 * Shows a driver's payment records, one DriverCreditDebit per row_payment_report row. Each bind
 * writes the date, payment method, passenger, trip code and fare, each behind a fixed label
 * prefix. It then fills tv_borrow with either the credit or the debit amount, coloured by which
 * one applies.
 */
package com.talradex.peysepar.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.model.DriverCreditDebit;

import java.util.ArrayList;
import java.util.List;

public class BorrowDriverAdapter extends RecyclerView.Adapter<BorrowDriverAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument. getItemCount calls size() on it,
     * so the argument must not be null.
     */
    private List<DriverCreditDebit> reportList = new ArrayList<>();
    private Context context;

    public BorrowDriverAdapter(List<DriverCreditDebit> reportList, Context context) {
        this.context = context;
        this.reportList = reportList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_payment_report, viewGroup, false);
        return new ViewHolder(v);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final DriverCreditDebit debit = reportList.get(i);
        // The three %s slots take their values in order, so the cell reads time, then an
        // underscore, then the date. For example, time T and date D give T_D.
        viewHolder.tv_Date.setText(String.format("%s%s%s", debit.getStrTripTime(), "_", debit.getStrTripDate()));
        viewHolder.tv_kind_of_peyment.setText(String.format("%s%s", "نحوه پرداخت : ", debit.getCashOrCreditOnline()));
        viewHolder.tv_passenger.setText(String.format("%s%s", "مسافر : ", debit.getStrNameFamily()));
        viewHolder.tv_officialTrip.setText(String.format("%s%s", "کدسفر : ", debit.getiOfficialTrip()));
        // The fare is inserted unformatted. Only the credit and debit amounts below pass through
        // Converter.seprator and get a currency suffix.
        viewHolder.tv_price.setText(String.format("%s%s", "مبلغ کرایه : " , debit.getiFare()));

        // Credit takes precedence: when both values are nonzero, only the credit line is shown in
        // green. When both are zero, tv_borrow is cleared so no text from an earlier bind remains.
        if (debit.getiCredit()!=0)
        {
            viewHolder.tv_borrow.setText(String.format("%s%s", "بستانکاری : ", Converter.seprator( debit.getiCredit())+" تومان "));
            // getColor resolves the colour resource id to a colour value. Both branches that show
            // text set their own colour, so a recycled row never shows its amount in the colour of
            // another row's amount.
            viewHolder.tv_borrow.setTextColor(context.getResources().getColor(R.color.colorMaterialGreen));

        }else if (debit.getiDebit()!=0){
            viewHolder.tv_borrow.setText(String.format("%s%s", "بدهکاری : ", Converter.seprator( debit.getiDebit())+" تومان "));
            viewHolder.tv_borrow.setTextColor(context.getResources().getColor(R.color.colorRed));
        }else {
            viewHolder.tv_borrow.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }


    /**
     * This inner holder caches the six TextViews of one payment row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_passenger, tv_kind_of_peyment, tv_Date, tv_borrow,tv_officialTrip,tv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_passenger = itemView.findViewById(R.id.tv_passenger);
            tv_officialTrip = itemView.findViewById(R.id.tv_officialTrip);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_kind_of_peyment = itemView.findViewById(R.id.tv_kind_of_peyment);
            tv_borrow = itemView.findViewById(R.id.tv_borrow);
            tv_Date = itemView.findViewById(R.id.tv_Date);
        }
    }


}
