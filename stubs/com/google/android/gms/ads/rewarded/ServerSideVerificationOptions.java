// Stand-in for Google Mobile Ads (not served): the user id (Builder field userId) sent with a rewarded
// ad for the server-side reward check.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    public final String userId;

    public ServerSideVerificationOptions(Builder builder) {
        this.userId = builder.userId;
    }

    public static class Builder {
        public String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
