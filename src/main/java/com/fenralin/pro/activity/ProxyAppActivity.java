/*
 * Lets the user pick apps for the proxy setting. onCreate binds the views, starts a background
 * task with the spinner showing, and installs a ProxyAppAdapter in the list. The done button
 * writes the adapter's selectedApps set to MMKV under "unproxy_apps", logs it as an analytics
 * event, shows a toast and goes back. The select-all text, the select-all checkbox and the adapter
 * each get their own handler object from the app.handlers package.
 */
package com.fenralin.pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import prefs.Prefs;

import com.tencent.mmkv.MMKV;
import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import java.util.Set;

import adapters.ProxyAppAdapter;

import app.handlers.BackgroundTask;
import app.handlers.ResultActionClickListener;
import app.handlers.SettingPrivacyHandler;
import app.handlers.ShareSelectAllClickListener;

import base.BackActivity;

import app.vpn.ContextHelper;

import widget.ToastHelper;

public class ProxyAppActivity extends BackActivity {
    public static final int FLAG_NONE = 0;

    @BindView(R.id.bf)
    public TextView activity_name;
    @BindView(R.id.jb)
    public ImageView backToActivity;
    @BindView(R.id.kr)
    public LinearLayout bannerAdHolder;
    @BindView(R.id.dw)
    public AppCompatCheckBox cbSelectAll;
    @BindView(R.id.jk)
    public ImageView ivDone;
    @BindView(R.id.p1)
    public ProgressBar progressBar;
    @BindView(R.id.pt)
    public RecyclerView rvApp;
    @BindView(R.id.vn)
    public TextView tvSelectAll;
    public ProxyAppAdapter appAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must come before every use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        this.activity_name.setText(R.string.jb);
        this.backToActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProxyAppActivity.this.goBack();
            }
        });
        this.ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ContextHelper helper = ContextHelper.getInstance();
                Set<String> selectedApps = ProxyAppActivity.this.appAdapter.selectedApps;
                MMKV mmkv = Prefs.mmkv;
                // With no MMKV instance the selection is not written, but the event, toast and
                // return still happen.
                if (mmkv != null) {
                    mmkv.putStringSet("unproxy_apps", selectedApps);
                }
                // The event value is built from the same set by ContextHelper.toEventValue.
                MiscUtil.logFAEvent("proxy_apps", helper.toEventValue(selectedApps));
                ToastHelper.make(ProxyAppActivity.this.getApplicationContext(), R.string.o_).show();
                ProxyAppActivity.this.goBack();
            }
        });
        // The spinner is shown before the background task starts.
        this.progressBar.setVisibility(View.VISIBLE);
        MiscUtil.execute(new BackgroundTask(this, FLAG_NONE));
        ResultActionClickListener listener = new ResultActionClickListener(this, 2);
        this.tvSelectAll.setOnClickListener(listener);
        this.cbSelectAll.setOnClickListener(new ShareSelectAllClickListener(this, 1));
        // The adapter receives a SettingPrivacyHandler with argument 1; the same class with
        // argument 2 serves a settings row in SettingActivity.
        this.appAdapter = new ProxyAppAdapter(new SettingPrivacyHandler(this, 1));
        // Default vertical layout for the app rows.
        this.rvApp.setLayoutManager(new LinearLayoutManager(this));
        this.rvApp.setAdapter(this.appAdapter);
    }

    @Override
    public final void onDestroy() {
        // Only delegates to the base class.
        super.onDestroy();
    }
}
