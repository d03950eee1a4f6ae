/*
 * Shows a page in an embedded WebView, with the title and URL taken from the "web_title" and
 * "web_url" intent extras. URLs that end in ".apk" or "pgyer", or start with one of the two
 * payment schemes, go to an ACTION_VIEW intent instead of being loaded. onCreate applies this to
 * the start URL and WebClient to later navigations. The back key and the u9 view step back through
 * page history, j8 closes the screen, and onDestroy detaches and destroys the WebView.
 */
package com.fenralin.pro.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralin.pro.R;
import com.fenralin.pro.widget.BrowserLayout;

import base.BaseActivity;

public final class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the initial progress value.
     */
    public static final int FLAG_NONE = 0;
    public String title;
    public String url;

    /**
     * Static, so it holds no implicit reference to an activity; the activity is passed in
     * explicitly so it can start intents.
     */
    public static final class WebClient extends WebViewClient {
        public final WebActivity activity;

        public WebClient(WebActivity webActivity) {
             {
                this.activity = webActivity;
            }
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            // Only delegates; no progress or title update happens when a page finishes.
            super.onPageFinished(webView, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A matching suffix or scheme goes to an ACTION_VIEW intent. Returning true stops the
            // WebView from loading it. With no app for the URI nothing opens.
            if (url.endsWith(".apk") || url.endsWith("pgyer") || url.startsWith("weixin://wap/pay") || url.startsWith("alipays://platformapi/startApp")) {
                try {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            // Any other URL falls to the default handling, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public void onClick(View v) {
        // Steps back only when there is page history; with no history a tap does nothing, unlike
        // the back key, which then leaves.
        int id = v.getId();
        if (id == R.id.u9) {
            if (((BrowserLayout) findViewById(R.id.d1)).webView.canGoBack()) {
                WebView webView = ((BrowserLayout) findViewById(R.id.d1)).webView;
                if (webView != null) {
                    webView.goBack();
                }
            }
        } else if (id == R.id.j8) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        // A missing title extra falls back to R.string.ag; the URL has no fallback and is used
        // directly below.
        this.title = intent.getStringExtra("web_title");
        this.url = intent.getStringExtra("web_url");
        ((ProgressBar) findViewById(R.id.op)).setProgress(FLAG_NONE);
        TextView textView = findViewById(R.id.u_);
        if (TextUtils.isEmpty(this.title)) {
            this.title = getString(R.string.ag);
        }
        textView.setText(this.title);
        // Same match rules as WebClient, so keep the two lists in step. On a match the URL is
        // handed off and this screen closes before any page loads.
        if (this.url.endsWith(".apk") || this.url.endsWith("pgyer") || this.url.startsWith("weixin://wap/pay") || this.url.startsWith("alipays://platformapi/startApp")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
            } catch (ActivityNotFoundException ignored) {
            }
            finish();
            return;
        }
        BrowserLayout layout = findViewById(R.id.d1);
        // The client is set before loadUrl, so link taps and redirects from the first page pass
        // through shouldOverrideUrlLoading.
        layout.getWebView().setWebViewClient(new WebClient(this));
        layout.webView.loadUrl(this.url);
        // The click listeners are set only on the loading path; the hand-off case has already
        // finished above.
        findViewById(R.id.u9).setOnClickListener(this);
        findViewById(R.id.j8).setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before removeAllViews and destroy, because
        // destroy is meant for a WebView that is no longer attached to the view tree.
        findViewById(R.id.d1).destroyDrawingCache();
        BrowserLayout layout = findViewById(R.id.d1);
        ((ViewGroup) layout.webView.getParent()).removeView(layout.webView);
        layout.webView.removeAllViews();
        layout.webView.destroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed only when there is page history. Otherwise it falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ((BrowserLayout) findViewById(R.id.d1)).webView.canGoBack()) {
            WebView webView = ((BrowserLayout) findViewById(R.id.d1)).webView;
            if (webView != null) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs a fixed screen name, which matches what getClass().getSimpleName() would give here.
        analytics.Tracker.instance.logScreen("WebActivity");
    }
}
