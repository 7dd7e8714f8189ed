/*
 * Lists news items held in the static newsList, which is filled before launch and replaced by
 * pull-to-refresh. onCreate binds the views, sets the title, toolbar, refresh listener and layout
 * manager, and shows the current list. It then forces a right-to-left layout and enables the up
 * arrow. refreshNews fetches the list from the API, stores it in the static field and rebuilds the
 * adapter. An image view serves as the empty-state indicator.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.adapter.NewsAdapter;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.NewsNew;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListActivity extends PersianAppCompatActivity {

    private static final String TAG = "NewsListActivity";
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public NewsAdapter newsAdapter;
    public ImageView iv;
    public Context context;
    /**
     * Static, so a list fetched by refresh replaces the shared list and is what the next launch of
     * this screen starts with.
     */
    public static List<NewsNew> newsList;
    private SwipeRefreshLayout sr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        bindViews();

        // setDataAndListeners installs the toolbar as the action bar before applySettings calls
        // getSupportActionBar.
        setDataAndListeners();

        applySettings();

        // Runs after applySettings enables the up arrow, which provides the navigation icon tinted
        // here.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
    }

    private void applySettings() {
        // The whole window is mirrored to right-to-left, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void bindViews() {
        context = this;
        toolbar = findViewById(R.id.toolbar);
        iv = findViewById(R.id.imgItem);
        recyclerView = findViewById(R.id.recyclerview1);
        sr = findViewById(R.id.srlRefreshRequests);
    }

    private void setDataAndListeners() {
        setTitle(R.string.news);
        setSupportActionBar(toolbar);
        sr.setOnRefreshListener(this::refreshNews);
        sr.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        showList();
    }

    private void showList() {
        // A new adapter is created on each call instead of notifying the old one, so the adapter
        // always reflects the current static list.
        newsAdapter = new NewsAdapter(newsList, context);
        recyclerView.setAdapter(newsAdapter);
        // iv is the empty-state image: it is hidden when the adapter has at least one item and
        // shown when it has zero.
        if (newsAdapter.getItemCount() > 0)
            iv.setVisibility(View.GONE);
        else iv.setVisibility(View.VISIBLE);
    }

    private void refreshNews() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<NewsNew>> call = apiService.news();
        call.enqueue(new Callback<List<NewsNew>>() {
            @Override
            public void onResponse(Call<List<NewsNew>> call, Response<List<NewsNew>> response) {
                // The refresh spinner is stopped first in both callbacks, so it always clears
                // whatever the outcome.
                sr.setRefreshing(false);
                // Only status 200 with a body is accepted. A 204 or another 2xx status gets the
                // same error toast as a server error.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    newsList = response.body();
                    showList();
                } else {
                    Toaster.shorter(context, "خطا در اطلاعات دریافتی");
                }
            }

            @Override
            public void onFailure(Call<List<NewsNew>> call, Throwable t) {
                sr.setRefreshing(false);
                Toaster.shorter(context, "خطا در برقراری ارتباط");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes directly without calling the superclass handler.
        finish();
    }
}
