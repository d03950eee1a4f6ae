/*
 * Snapshot of an unsent request, passed to onError when device encryption fails.
 */
package com.fenralin.networklib;

public class RequestInfo {
    public int code;
    public String body;
    public long time;
    public DeviceInfo deviceInfo;
}
