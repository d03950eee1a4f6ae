/*
 * Lists two kinds of ad object, UNKNOWN and ADMOB, in that ordinal order.
 */
package com.fenralin.ad;

/**
 * The kind of ad object a BaseAd holds.
 */
public enum AdType {
    UNKNOWN, ADMOB
}
