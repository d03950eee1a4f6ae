// Stand-in for Google Mobile Ads (not served): initialisation, and the main-thread queue on which
// this stand-in delivers every load and show result, as the real SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Nothing is initialised here; completion is posted at once, whereas the SDK starts its
        // adapters first.
        post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus());
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** An ad unit id must be set, else the load fails with an invalid-request error. */
    public static LoadAdError check(String adUnitId, AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty() || request == null) {
            return new LoadAdError(1, "Invalid request: missing ad unit id", "com.google.android.gms.ads");
        }
        return null;
    }
}
