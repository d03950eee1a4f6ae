/*
 * Callbacks for one native ad's load result and clicks; the type of error depends on the caller.
 */
package adkit;

import com.fenralin.ad.BaseAd;

/**
 * Outcome of a native ad load, and its clicks.
 */
public interface NativeAdListener {
    void onLoaded(BaseAd ad);

    void onClicked(BaseAd ad);

    void onFailed(BaseAd ad, Object error);
}
