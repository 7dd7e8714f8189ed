/*
 * Binds NewsNew items to row_layout_news cards showing the title, the date-time string, the view
 * count and an image that Glide fetches from the item's URL. A viewer marker is visible only for
 * items whose isBVisit() is true. Tapping a row stores the item in NewsDetailsActivity.news and
 * starts that activity with FLAG_ACTIVITY_NEW_TASK.
 */
package com.talradex.peysepar.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.NewsDetailsActivity;
import com.talradex.peysepar.driver.customs.RoundedImageView;
import com.talradex.peysepar.driver.model.NewsNew;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.RecyclerHolderNews> {


    /**
     * Caller's list kept by reference; it must not be null, because getItemCount() reads its size
     * with no check.
     */
    private List<NewsNew> list;
    private Context context;

    public class RecyclerHolderNews extends RecyclerView.ViewHolder {

        public CardView cv;
        public TextView title, description, iCountView, viewer;
        public RoundedImageView imageView;

        public RecyclerHolderNews(View view) {
            super(view);
            cv = view.findViewById(R.id.cardView);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            iCountView = view.findViewById(R.id.iCountView);
            viewer = view.findViewById(R.id.viewer);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    public NewsAdapter(List<NewsNew> news, Context context) {
        list = news;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerHolderNews onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_layout_news, viewGroup, false);

        return new RecyclerHolderNews(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolderNews holder, int position) {
        NewsNew nn = list.get(position);
        holder.title.setText(nn.getStrTitle());
        // The view named description receives the date-time string.
        holder.description.setText(nn.getStrDateTime());
        holder.iCountView.setText(String.valueOf(nn.getiCountView()));
        // Glide loads against the adapter's context, not the holder's view, and places the result
        // in the rounded image view.
        Glide.with(context)
                .load(nn.getUrl())
                .into(holder.imageView);

        // Both branches set the marker because holders are recycled. INVISIBLE keeps the marker's
        // space in the layout, unlike GONE.
        if (nn.isBVisit()) {
            holder.viewer.setVisibility(View.VISIBLE);
        } else {
            holder.viewer.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(view -> {
            nn.isBVisit();
            // The selected item passes to the details screen through a static field set just
            // before the launch, not through Intent extras.
            NewsDetailsActivity.news = nn;
            context.startActivity(new Intent(context, NewsDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
