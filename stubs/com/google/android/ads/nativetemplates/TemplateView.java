// Stand-in for the native-templates view (not served): a frame whose inflated template (holding the
// ad-module view ids) shows a native ad's headline, body, call to action and icon in the set style.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.fenralin.pro.R;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;

    /**
     * Unlike the native-templates TemplateView, which inflates its template layout from its
     * attributes, these constructors inflate nothing, so setNativeAd finds only views added as
     * children.
     */
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        if (styles != null && styles.background != null) {
            // Sets the whole frame's background, where the library's TemplateView applies it to a
            // view inside its template.
            setBackground(styles.background);
        }
    }

    public void setNativeAd(NativeAd ad) {
        NativeAdView adView = findViewById(R.id.ad_view);
        if (adView == null || ad == null) return;
        TextView headline = findViewById(R.id.ad_headline);
        TextView body = findViewById(R.id.ad_body);
        TextView cta = findViewById(R.id.ad_call_to_action);
        ImageView icon = findViewById(R.id.ad_app_icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        adView.setIconView(icon);
        if (headline != null) {
            headline.setText(ad.getHeadline());
            if (styles != null) headline.setTextColor(styles.primaryTextColor);
        }
        if (body != null) {
            body.setText(ad.getBody());
            body.setVisibility(ad.getBody() == null ? View.GONE : View.VISIBLE);
            if (styles != null) body.setTextColor(styles.secondaryTextColor);
        }
        if (cta != null) {
            cta.setText(ad.getCallToAction());
            if (styles != null) cta.setTextColor(styles.tertiaryTextColor);
        }
        if (icon != null && ad.getIcon() != null) {
            icon.setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setNativeAd(ad);
    }
}
