package app.selection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenralin.pro.R;

import java.util.Objects;

import widget.ToastHelper;

public final class OpenUrlListener implements View.OnClickListener {
        public final SiteListAdapter adapter;
        public final SiteListAdapter.SiteViewHolder holder;


        public OpenUrlListener(SiteListAdapter adapter, SiteListAdapter.SiteViewHolder siteViewHolder) {
            this.adapter = adapter;
            this.holder = siteViewHolder;
        }

        @Override
        public void onClick(View view) {

            final SiteListAdapter siteListAdapter = adapter;
            final SiteListAdapter.SiteViewHolder siteViewHolder = holder;
            Objects.requireNonNull(siteListAdapter);

            // Reads the field at click time, so the text currently shown is used.
            String urlString = siteViewHolder.urlField.getText().toString();
            if (TextUtils.isEmpty(urlString)) {
                ToastHelper.make(siteListAdapter.context, R.string.a8).show();
                return;
            }
            // Add a scheme when the entered address has none
            if (!urlString.startsWith("https://") && !urlString.startsWith("http://")) {
                urlString = "http://" + urlString;
            }
            try {
                Uri uri = Uri.parse(urlString);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                siteListAdapter.context.startActivity(intent);
            } catch (Throwable error) {
                ToastHelper.make(siteListAdapter.context, R.string.i1).show();
            }

        }
    }
