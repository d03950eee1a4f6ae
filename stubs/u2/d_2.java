// Stand-in for the native-templates view (not served): a frame whose inflated template (holding the
// ad-module view ids) shows a native ad's headline, body, call to action and icon in the set style.
package u2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.fenralin.pro.R;

public class d_2 extends FrameLayout {
    private a_2 styles;

    public d_2(Context context) {
        super(context);
    }

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(a_2 styles) {
        this.styles = styles;
        if (styles != null && styles.background != null) {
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
            headline.setText(ad.e());
            if (styles != null) headline.setTextColor(styles.primaryTextColor);
        }
        if (body != null) {
            body.setText(ad.c());
            body.setVisibility(ad.c() == null ? View.GONE : View.VISIBLE);
            if (styles != null) body.setTextColor(styles.secondaryTextColor);
        }
        if (cta != null) {
            cta.setText(ad.d());
            if (styles != null) cta.setTextColor(styles.tertiaryTextColor);
        }
        if (icon != null && ad.f() != null) {
            icon.setImageDrawable(ad.f().a());
        }
        adView.setNativeAd(ad);
    }
}
