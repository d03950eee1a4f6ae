/*
 * Turns a layout resource into the view factory the ad module expects. Each create call builds a
 * fresh factory for layoutId and delegates to it.
 */
package adkit;

import android.content.Context;
import android.view.View;

import com.fenralin.ad.BaseAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Builds a native ad's view from a layout that holds the ad-module view ids.
 */
public final class NativeAdLayout implements BaseAd.AdViewFactory {
    public final int layoutId;

    public NativeAdLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View create(Context context, NativeAd nativeAd) {
        return BaseAd.createLayoutFactory(layoutId).create(context, nativeAd);
    }
}
