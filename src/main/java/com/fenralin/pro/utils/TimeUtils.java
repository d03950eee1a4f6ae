/*
 * Checks whether two millisecond timestamps lie under one day apart.
 */
package com.fenralin.pro.utils;

public class TimeUtils {

    public static final boolean isWithinDay(long t1, long t2){
        // Division truncates: 86,399,999 ms gives 86399, true; 86,400,000 gives false.
        return Math.abs(t1 - t2)/1000 < 24*3600;
    }
}
