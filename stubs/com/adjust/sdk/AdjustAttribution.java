// Stand-in for the Adjust attribution SDK (not served, no network): an install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
