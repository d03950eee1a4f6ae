/*
 * Holds one record of a connection: server and node ids, a country code, names, an IP address, a
 * time, a duration, a speed, and VIP and locked flags, each with its own getter and setter. The
 * constructor and the setters for serverClientId and ip first pass the incoming value, with a
 * second argument built by e_2.d, to a_2.k. All other fields are stored exactly as given. @Keep
 * tells the Android build tools not to strip or rename the class, so its members stay reachable by
 * name at runtime.
 */
package com.fenralin.pro.core;

import androidx.annotation.Keep;

import f4.e_2;

import n3.a_2;

@Keep
public final class ConnectionLog {
    private String countryCode;
    private long duration;
    private String ip;
    private boolean isLocked;
    private boolean isVip;
    private String name;
    private int nodeId;
    private String nodeName;
    private String serverClientId;
    private int serverId;
    private long speed;
    private long time;

    /**
     * Takes all twelve values in field order. Only serverClientId and ip go through a_2.k, and
     * both calls run before any field is assigned, so if either call throws, no instance is
     * returned.
     */
    public ConnectionLog(String serverClientId, int serverId, int nodeId, boolean isVip, String countryCode, String nodeName, String name, String ip, long time, long duration, long speed, boolean isLocked) {
        a_2.k(serverClientId, e_2.d(new byte[0], new byte[0]));
        a_2.k(ip, e_2.d(new byte[0], new byte[0]));
        this.serverClientId = serverClientId;
        this.serverId = serverId;
        this.nodeId = nodeId;
        this.isVip = isVip;
        this.countryCode = countryCode;
        this.nodeName = nodeName;
        this.name = name;
        this.ip = ip;
        this.time = time;
        this.duration = duration;
        this.speed = speed;
        this.isLocked = isLocked;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNodeId() {
        return this.nodeId;
    }

    public final String getNodeName() {
        return this.nodeName;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final long getSpeed() {
        return this.speed;
    }

    public final long getTime() {
        return this.time;
    }

    public final boolean isLocked() {
        return this.isLocked;
    }

    public final boolean isVip() {
        return this.isVip;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Passes ip to a_2.k before assigning it, as the constructor does, so the old value stays if
     * that call throws.
     */
    public final void setIp(String ip) {
        a_2.k(ip, e_2.d(new byte[0], new byte[0]));
        this.ip = ip;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public final void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Passes the value to a_2.k before storing it, as the constructor does, so the previous id is
     * kept if that call throws.
     */
    public final void setServerClientId(String serverClientId) {
        a_2.k(serverClientId, e_2.d(new byte[0], new byte[0]));
        this.serverClientId = serverClientId;
    }

    public final void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setVip(boolean isVip) {
        this.isVip = isVip;
    }
}
