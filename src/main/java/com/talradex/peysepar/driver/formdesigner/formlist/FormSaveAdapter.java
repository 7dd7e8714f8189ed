/*
 * Binds saved form records to list rows and forwards the row actions to a listener supplied by the
 * owner. Each row shows the form title, the date and time of its form values, and an assigned
 * contact id with a matching label. The row body and the edit icon both request an update, while
 * the delete and insert icons also report the row position.
 */
package com.talradex.peysepar.driver.formdesigner.formlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner;
import com.talradex.peysepar.driver.helper.Constant;

import java.util.List;

public class FormSaveAdapter extends RecyclerView.Adapter<FormSaveAdapter.MyViewHolder> {

    /**
     * Held by reference and read directly by binding and getItemCount, so the owner must notify
     * the adapter after changing it.
     */
    public List<TableFormDesigner> list;
    public OnItemClickListener onItemClickListener;

    public FormSaveAdapter(List<TableFormDesigner> list,
                           OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_form_show_save_db, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int i) {
        final TableFormDesigner formDesigner=list.get(i);

        // A null, empty or literal "null" contact id all show as blank text; for example, a record
        // holding the string "null" displays no id.
        if (formDesigner.getIContactExpert()!=null&&!formDesigner.getIContactExpert().equals("")&&!formDesigner.getIContactExpert().equals("null")) {
            holder.txtStrIContact.setText(formDesigner.getIContactExpert());
        }else holder.txtStrIContact.setText("");


        // The label is chosen from the text just set: a shown contact id gets the assigned-message
        // label, and a blank one gets the other label.
        if (!holder.txtStrIContact.getText().toString().equals("")){
            holder.textView18.setText("شناسه پیام تخصیص یافته :");
        }else holder.textView18.setText("ثبت دستی");

        // Tapping the row body does the same as the edit icon.
        holder.itemView.setOnClickListener(v -> {
            Constant.blockView(v);
            onItemClickListener.update(formDesigner);
        });
        // Every record needs non-null form values; the text is the date, a dash, then the time.
        String date=formDesigner.getFormValues().getStrDate()+ "-" +formDesigner.getFormValues().getStrTime();
        holder.txtStrDateTime.setText(date);
        holder.txtTitleForm.setText(formDesigner.getStrTitle());
        holder.imgDeleteForm.setOnClickListener(v -> {
            Constant.blockView(v);
            // Delete passes the record's id and the position from this bind.
            onItemClickListener.delete(formDesigner.getFormDesigner_Id(),i);
        });
        holder.imgInsertForm.setOnClickListener(v -> {
            Constant.blockView(v);
            onItemClickListener.insert(formDesigner,i);
        });
        holder.imgEditForm.setOnClickListener(v -> {
            Constant.blockView(v);
            onItemClickListener.update(formDesigner);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks for the row controls; the adapter never changes its list itself, so removing or
     * updating rows is up to the implementer.
     */
    public interface OnItemClickListener {
        void delete(Long formDesignerId, int position);
        void insert(TableFormDesigner list,int position);
        void update(TableFormDesigner list);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStrIContact;
        public TextView txtStrDateTime;
        public TextView txtTitleForm;
        public TextView textView18;
        public ImageView imgDeleteForm;
        public ImageView imgInsertForm;
        public ImageView imgEditForm;

        public MyViewHolder(final View itemView) {
            super(itemView);
            txtStrIContact=itemView.findViewById(R.id.strIContact);
            textView18=itemView.findViewById(R.id.textView18);
            txtStrDateTime=itemView.findViewById(R.id.strDateTime);
            txtTitleForm=itemView.findViewById(R.id.txtTitleForm);
            imgDeleteForm=itemView.findViewById(R.id.deleteForm);
            imgEditForm=itemView.findViewById(R.id.editForm);
            imgInsertForm=itemView.findViewById(R.id.insertForm);
        }
    }
}
