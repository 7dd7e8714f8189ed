package com.talradex.peysepar.driver.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.R;

/**
 * Shows the "title" extra above a web view that loads the "url" extra. Links open inside the
 * view, and back steps through the page history before closing.
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TextView title = findViewById(R.id.tv_web_title);
        webView = findViewById(R.id.webView);

        String strTitle = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        title.setText(strTitle != null ? strTitle : "");
        webView.setWebViewClient(new WebViewClient());
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
