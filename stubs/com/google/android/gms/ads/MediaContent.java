// Stand-in for Google Mobile Ads (not served): the media of a native ad (an image only here).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    public final Drawable image;

    public MediaContent(Drawable image) {
        this.image = image;
    }
}
