// Stand-in for Google Mobile Ads (not served): the user id (Builder field a) sent with a rewarded
// ad for the server-side reward check.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public final String userId;

    public ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.a;
    }

    public static class Builder {
        public String a;

        public Builder setUserId(String userId) {
            this.a = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
