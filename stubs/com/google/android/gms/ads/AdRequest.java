// Stand-in for Google Mobile Ads (not served): an ad request (build() and its short name c()).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }

        public AdRequest c() {
            return build();
        }
    }
}
