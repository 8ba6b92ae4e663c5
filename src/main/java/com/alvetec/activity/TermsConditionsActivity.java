/*
 * Shows the terms and conditions page in a WebView with a progress bar, and closes with RESULT_OK
 * from either the toolbar back icon or the system back action. Every link followed inside the page
 * loads in the same WebView rather than leaving the app.
 */
package com.alvetec.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;

public
class TermsConditionsActivity extends AppCompatActivity {
    private final String loadUrl = "http://eveningapp.example/terms";
    WebView webview;
    ProgressBar progressBar;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        initializeViews();
        setWebView(loadUrl);
    }

    private
    void initializeViews() {
        webview = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.s_terms_conditions));
        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private
    void setWebView(String url) {
        webview.setWebViewClient(new RealWebViewClient());
        webview.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled for the loaded page; images load automatically and zoom is
        // allowed.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public
            void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress runs from 0 to 100, so the bar stays visible until the page reports
                // 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webview.loadUrl(url);
    }

    /**
     * Returning true after loadUrl keeps each navigation inside this WebView; a failing load call
     * is only printed.
     */
    private
    class RealWebViewClient extends WebViewClient {
        @Override
        public
        boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public
    void onBackPressed() {
        // Both exit paths come here, so the caller gets RESULT_OK on every exit.
        setResult(RESULT_OK);
        finish();
    }
}
