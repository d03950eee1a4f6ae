// Stand-in for Google Mobile Ads (not served): the listener of a native ad loader, under the short
// method names the app overrides: S() clicked, m() failed to load, o() loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void S() {
    }

    public void m(LoadAdError error) {
    }

    public void o() {
    }
}
