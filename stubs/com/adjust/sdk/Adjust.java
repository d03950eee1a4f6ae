// Stand-in for the Adjust attribution SDK (not served): keeps its settings and whether the app is
// in front; sends nothing and so never receives an attribution.
package com.adjust.sdk;

public class Adjust {
    static AdjustConfig config;
    static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
