/*
 * Stacks a 5-pixel progress bar above a configured web view and wires two callbacks so page
 * loading drives the bar and an optional title view. The constructor builds everything.
 * ProgressChromeClient reads the layout's progressBar and webTitle fields, and
 * TelDialWebViewClient reads its context field, so both keep a reference back to the layout.
 * Callers load content through getWebView and may attach a title view with setWebTitle at any
 * time; titles arriving before that are dropped.
 */
package com.fenralin.pro.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralin.pro.R;

import browser.CustomWebView;

import java.util.Objects;

public final class BrowserLayout extends LinearLayout {
    /**
     * Initialized after the superclass constructor has run, so it holds the context passed in;
     * TelDialWebViewClient launches the dialer with it.
     */
    public Context context = getContext();
    /**
     * Null until setWebTitle is called; onReceivedTitle skips the update while it is null.
     */
    public TextView webTitle;
    public final ProgressBar progressBar;
    public final CustomWebView webView;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with no parent, so its size comes from the addView call below, not from the
        // layout file.
        progressBar = (ProgressBar) LayoutInflater.from(getContext())
                .inflate(R.layout.en, null);
        // A max of 100 matches the 0–100 range WebChromeClient reports, so progress values are
        // used directly.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // COMPLEX_UNIT_PX returns the value unchanged, so the bar is 5 physical pixels tall at
        // every screen density.
        addView(progressBar, LayoutParams.MATCH_PARENT, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics()));
        webView = new CustomWebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        try {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        } catch (Exception ignore) {

        }

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(true);
        // Height 0 with weight 1 gives the web view all vertical space left below the progress
        // bar.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new TelDialWebViewClient(this));
    }

    public final WebView getWebView() {
        return webView;
    }

    public final void setWebTitle(TextView textView) {
        webTitle = textView;
    }

    /**
     * Opens tel: links in the dialer; every other URL gets the default WebViewClient handling.
     */
    public static final class TelDialWebViewClient extends WebViewClient {
        public final BrowserLayout layout;

        public TelDialWebViewClient(BrowserLayout browserLayout) {
            layout = browserLayout;
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                // Hand phone links to the dialer instead of loading them
                Intent intent;
                Context layoutContext;
                try {
                    // DIAL shows the number in the dialer without placing a call;
                    // FLAG_ACTIVITY_NEW_TASK is required because the layout's context need not be
                    // an Activity.
                    intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    layoutContext = layout.context;
                } catch (Exception ignore) {
                    // Returning false lets the WebView try to load the URL itself.
                    return false;
                }
                // Throws NullPointerException instead of returning if the context is null.
                Objects.requireNonNull(layoutContext);
                try {
                    // True tells the WebView the link was handled; if startActivity throws, for
                    // example ActivityNotFoundException when nothing handles DIAL, control falls
                    // through to return false.
                    layoutContext.startActivity(intent);
                    return true;
                } catch (Exception ignore) {
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }
    }

    /**
     * Forwards load progress to the progress bar and page titles to the optional title view.
     */
    public static final class ProgressChromeClient extends WebChromeClient {
        public final BrowserLayout layout;

        public ProgressChromeClient(BrowserLayout browserLayout) {
            layout = browserLayout;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 100 means loading finished, so the bar is removed from layout rather than shown
            // full; any lower value, for example 40, makes it visible again with 40 of 100 filled,
            // so a new load shows it again.
            if (newProgress == 100) {
                layout.progressBar.setVisibility(View.GONE);
            } else {
                layout.progressBar.setVisibility(View.VISIBLE);
                layout.progressBar.setProgress(newProgress);
            }
        }

        @Override
        public final void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            TextView titleView = layout.webTitle;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
