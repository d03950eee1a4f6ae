/*
 * Adds no behaviour. The constructor passes the ad unit id and view factory to AdMobAd unchanged.
 */
package com.fenralin.ad;

/**
 * The native ad unit of the main screen's slots: an AdMobAd built from an ad unit id and a view
 * factory (a layout).
 */
public class NativeAdUnit extends AdMobAd {
    public NativeAdUnit(String adUnitId, AdViewFactory viewFactory) {
        super(adUnitId, viewFactory);
    }
}
