/*
 * Holds a reward's type and two long values in public fields, with no methods.
 */
package com.fenralin.pro.core;

import androidx.annotation.Keep;

import p8.a1_2;

@Keep
public class Reward {
    public long rewardStamp;
    public long rewardTime;
    public a1_2 type;
}
