// Stand-in for Google Mobile Ads (not served): the SDK's internal client singleton through which the
// app starts initialisation (b() = the instance, c() = initialize).
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class zzej {
    private static zzej instance;

    public static synchronized zzej b() {
        if (instance == null) instance = new zzej();
        return instance;
    }

    public void c(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }
}
