/*
 * Shows one news item taken from the static field news, which must be set before this screen
 * starts. onCreate binds the views and fills them in LoadData. It then enables the up arrow, hooks
 * a scroll listener that hides or shows the share button, and tints the navigation icon. If
 * LoadData throws, it shows a toast and calls finish, but the rest of onCreate still runs.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.NewsNew;

import java.util.Objects;

public class NewsDetailsActivity extends PersianAppCompatActivity {

    public TextView txtNews, datetimeNews, ENews;
    public ImageView imgNews;
    public WebView webNews;
    public Toolbar toolbar;
    public ScrollView sv;
    public FloatingActionButton fab;
    /**
     * Static, so a caller sets it before launching. If it is null, the first getter call in
     * LoadData throws, and the catch block toasts and closes the screen.
     */
    public static NewsNew news;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Views must be bound before LoadData uses them. LoadData also installs the toolbar as the
        // action bar, and applySettings relies on that.
        bindViews();

        LoadData();

        applySettings();

        setListeners();

        // Runs after applySettings has enabled the up arrow, which is the icon tinted here with
        // the accent color.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
    }

    private void applySettings() {
        context = this;
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void bindViews() {
        datetimeNews = findViewById(R.id.datetimeNews);
        toolbar = findViewById(R.id.toolbar);
        imgNews = findViewById(R.id.imgNews);
        txtNews = findViewById(R.id.txtNews);
        webNews = findViewById(R.id.webNews);
        ENews = findViewById(R.id.ENews);
        fab = findViewById(R.id.fab);
        sv = findViewById(R.id.sv);
    }

    public void LoadData() {
        // Called first in the try block, so the action bar is installed even when a later line in
        // LoadData throws.
        setSupportActionBar(toolbar);
        try {
            setTitle(news.getStrTitle());
            Glide.with(context).load(news.getUrl()).into(imgNews);
            txtNews.setText(news.getStrContent());
            datetimeNews.setText(news.getStrDateTime());
            ENews.setText(news.getStrDateTime());
            // news description (webview)
            webNews.getSettings().setJavaScriptEnabled(true);
            // The same content string shown in txtNews is rendered again here as HTML with an
            // empty base URL, so markup in the news body is interpreted by the web view.
            webNews.loadDataWithBaseURL("", txtNews.getText().toString(), "text/html", "UTF-8", "");
        } catch (Exception e) {
            Toaster.shorter(context, "اشکال در بارگذاری");
            finish();
        }
    }

    private void setListeners() {
        // shrink and show fab buttons
        try {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // share button simply stays visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sv.setOnScrollChangeListener((View.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // A falling scrollY means the user is scrolling back up. For example,
                    // oldScrollY 300 and scrollY 250 hide the button, and any equal or larger
                    // value shows it.
                    if (scrollY < oldScrollY) {
                        fab.hide();
                    } else {
                        fab.show();
                    }


                });
            }
        } catch (Exception ignored) {

        }

        // share this news
        fab.setOnClickListener((View view) -> {
            // Shares the raw content string set from news.getStrContent(), the same text the web
            // view renders.
            String txt = txtNews.getText().toString();
            startActivity((Intent.createChooser(new Intent()
                            .setAction(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_TEXT, txt)
                            .setType("text/plain")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    , "اشتراک گذاری")));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow closes the screen rather than navigating to a parent activity.
        if (i == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
