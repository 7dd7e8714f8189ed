/*
 * RecyclerView adapter over a caller-supplied list of FormListModel items, each shown with the
 * row_form layout. onCreateViewHolder inflates a row, and its holder caches the title view.
 * onBindViewHolder sets the title and a click listener for the current item. The list is stored by
 * reference, not copied, so after changing it the caller has to notify the adapter.
 */
package com.talradex.peysepar.driver.formdesigner.formlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.formdesigner.models.FormListModel;
import com.talradex.peysepar.driver.helper.Constant;

import java.util.List;

/**
 * Lists the forms that can be filled in, one title per row. Tapping a row hands its form to the
 * listener.
 */
public class FormAdapter extends RecyclerView.Adapter<FormAdapter.MyViewHolder> {

    public List<FormListModel> list;
    public OnItemClickListener onItemClickListener;

    public FormAdapter(List<FormListModel> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_form, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final FormListModel formListModel = list.get(i);
        holder.txtTitleForm.setText(formListModel.getStrTitle());
        // The listener captures this position's model, and every bind installs a new one, so a
        // recycled holder reports the item it now shows and not an earlier one.
        holder.itemView.setOnClickListener(v -> {
            Constant.blockView(v);
            onItemClickListener.onItemClick(formListModel);
        });
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so a null list passed to the constructor fails here.
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(FormListModel formListModel);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitleForm;

        public MyViewHolder(final View itemView) {
            super(itemView);
            txtTitleForm = itemView.findViewById(R.id.txt_form_title);
        }
    }
}
