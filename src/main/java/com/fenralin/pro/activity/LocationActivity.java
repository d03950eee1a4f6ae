/*
 * Shows a map page in a WebView and the IP lookup result as text plus a flag image. onCreate binds
 * the views, loads the map and calls loadLocation(), which runs IpLocationFetcher on an I/O thread
 * and passes each result to showLocation() on the main thread. The stored location feeds
 * onViewClicked(), which opens the maps app at those coordinates. refresh() repeats the lookup,
 * and reloads the map only when the maps package is found. Both methods are reached through the
 * listeners set in LocationActivity_ViewBinding.
 */
package com.fenralin.pro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenralin.pro.R;

import app.handlers.LocationClickListener;
import app.vpn.ServerStrings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import base.BackActivity;

public class LocationActivity extends BackActivity {
    public static final int DEFAULT_STATE = 0;
    @BindView(R.id.bk)
    public FrameLayout adContainer;
    @BindView(R.id.jb)
    public ImageView ivBack;
    @BindView(R.id.ji)
    public ImageView ivCountryFlag;
    @BindView(R.id.jw)
    public ImageView ivRefresh;
    /**
     * Stays null until showLocation() first runs, and onViewClicked() does nothing while it is
     * null.
     */
    public ServerStrings location;
    @BindView(R.id.wm)
    public View maskView;
    @BindView(R.id.ue)
    public TextView tvCity;
    @BindView(R.id.um)
    public TextView tvCountry;
    @BindView(R.id.vz)
    public TextView tvIP;
    @BindView(R.id.uy)
    public TextView tvLat;
    @BindView(R.id.v2)
    public TextView tvLng;
    @BindView(R.id.vj)
    public TextView tvRegion;
    @BindView(R.id.x1)
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        if (this.webView != null) {
            try {
                // The lookup result is discarded and a missing package's exception is swallowed,
                // so the map page loads whether or not the maps app is installed.
                getPackageManager().getPackageInfo("com.google.android.apps.maps", 5); // GET_ACTIVITIES | GET_SERVICES
            } catch (Throwable ignored) {
            }
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.loadUrl(System.getProperty("fenralin.url.map", "https://www.google.com/maps/@?api=1&map_action=map"));
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.getBackground().setAlpha(0);
        }
        loadLocation();
        this.ivBack.setOnClickListener(new LocationClickListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked() {
        if (this.location != null) {
            // With latitude "48.85" and longitude "2.35", the URI ends in
            // center=48.85,2.35&zoom=12. Locale.ENGLISH keeps format from applying device locale
            // rules.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(Locale.ENGLISH, "https://www.google.com/maps/@?api=1&map_action=map&center=%s&zoom=12", new Object[]{this.location.latitude + "," + this.location.longitude})));
            intent.setPackage("com.google.android.apps.maps");
            // setPackage limits the intent to the maps app, so resolveActivity returns null when
            // that app is absent and the click is ignored instead of failing to start.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @OnClick
    public void refresh() {
        boolean available = false;
        try {
            getPackageManager().getPackageInfo("com.google.android.apps.maps", 5); // GET_ACTIVITIES | GET_SERVICES
            available = true;
        } catch (Throwable ignored) {
        }

        // Unlike onCreate, this reloads the map page only when the maps package was found; the
        // lookup below runs either way.
        if (available) {
            this.webView.loadUrl(System.getProperty("fenralin.url.map", "https://www.google.com/maps/@?api=1&map_action=map"));
        }

        loadLocation();
    }

    /**
     * Runs IpLocationFetcher and hands each result to showLocation. Lookup failures are dropped in
     * onError() and leave the views as they were.
     */
    public final void loadLocation() {
        // Look up the current IP's location and show it
        Observable.create(new IpLocationFetcher())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerStrings>() {
                    @Override
                    public final void onError(Throwable t) {
                    }

                    @Override
                    public final void onComplete() {
                    }

                    @Override
                    public final void onSubscribe(Disposable d) {

                    }

                    @Override
                    public final void onNext(ServerStrings serverStrings) {
                        // A null value, or any Exception from showLocation, becomes an Error with
                        // the text "No Location" and no cause attached.
                        if (serverStrings == null) {
                            throw new Error("No Location");
                        }

                        try {
                            showLocation(serverStrings);
                        } catch (Exception e) {
                            throw new Error("No Location");
                        }
                    }
                });
    }

    public final void showLocation(ServerStrings serverStrings) {
        this.location = serverStrings;

        // The result is stored before this check. An empty IP, as when the reply lacked a query
        // field, leaves every view showing its previous text.
        if (TextUtils.isEmpty(serverStrings.ip)) {
            return;
        }
        // A Locale with only a country gives that country's name in the device language; for
        // example, "DE" yields "Germany" under an English default.
        String country = new Locale("", serverStrings.countryCode).getDisplayCountry();

        this.tvIP.setText(serverStrings.ip);
        // The code is lowercased into a resource name such as "drawable/country_de", and
        // getIdentifier returns 0 when no such drawable exists.
        this.ivCountryFlag.setImageResource(getResources().getIdentifier("drawable/country_" + serverStrings.countryCode.toLowerCase(), null, getPackageName()));
        this.tvCity.setText(serverStrings.city);

        String displayCountry = country.replaceAll(" ", "");
        // Spaces are removed from every shown name, so "United States" appears as "UnitedStates".
        // The match ignores case and works on English forms, so "Hong Kong" matches as "HongKong"
        // and names in other display languages do not match.
        if ("hongkong".equalsIgnoreCase(displayCountry) || "macao".equalsIgnoreCase(displayCountry) || "taiwan".equalsIgnoreCase(displayCountry)) {
            displayCountry = "China";
        }

        this.tvCountry.setText(displayCountry);
        this.tvLat.setText("" + serverStrings.latitude);
        this.tvLng.setText("" + serverStrings.longitude);
        this.tvRegion.setText(serverStrings.region);
    }
}
