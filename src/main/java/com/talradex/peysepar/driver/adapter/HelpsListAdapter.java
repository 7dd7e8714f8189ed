/*
 * Lists help entries as a title with an icon chosen by entry type, and opens the entry's URL on
 * tap. A URL containing aparat opens AparatActivity with the link in aparat_link. Any other URL
 * opens WebViewActivity with title and url extras. The public list is read directly on every bind
 * and every click.
 */
package com.talradex.peysepar.driver.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.AparatActivity;
import com.talradex.peysepar.driver.activity.WebViewActivity;
import com.talradex.peysepar.driver.model.HelpResponse;

import java.util.List;

public class HelpsListAdapter extends RecyclerView.Adapter<HelpsListAdapter.VH> {

    public List<HelpResponse> date;

    public HelpsListAdapter(List<HelpResponse> date) {
        this.date = date;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_help_item, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {

        // Type 1 gets the video icon and type 2 the pdf icon. Any other type leaves the icon as
        // the holder already had it.
        if (date.get(position).getTiType() ==1){
            holder.icon.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.video));
        }else if (date.get(position).getTiType() ==2){
            holder.icon.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.pdf));
        }

        holder.title.setText(date.get(position).getStrTitle());

        // The lambda reads the list again at tap time, using the position captured at bind time.
        // contains is case-sensitive, so only a lower-case aparat in the URL selects
        // AparatActivity.
        holder.itemView.setOnClickListener(view -> {
            Intent intent;
            if (date.get(position).getStrURL().contains("aparat")) {
                intent = new Intent(holder.itemView.getContext(), AparatActivity.class);
                intent.putExtra("aparat_link", date.get(position).getStrURL());
            } else {
                intent = new Intent(holder.itemView.getContext(), WebViewActivity.class);
                // Only the web view intent sets FLAG_ACTIVITY_NEW_TASK. Both intents start from
                // the item view's context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", date.get(position).getStrTitle());
                intent.putExtra("url", date.get(position).getStrURL());

            }
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return date.size();
    }

    /**
     * Holds the icon and title views of one help row, looked up once when the holder is created.
     */
    public class VH extends RecyclerView.ViewHolder {

        public AppCompatImageView icon;
        public AppCompatTextView title;

        public VH(View item) {
            super(item);
            icon = item.findViewById(R.id.icon);
            title = item.findViewById(R.id.title);

        }
    }
}
