/*
 * Describes which server to connect to. auto builds one with no server config, and from builds one
 * for a specific server, copying the id and the VIP flag out of a g1_2 config. protocol is 1
 * unless a factory that takes it is used. The static helpers accept null and still answer:
 * auto-select true, VIP false, id 0, country-code string from e_2.d. isAutoSelect and
 * isCountrySpecific compare serverId with the same e_2.d call, so each returns the negation of the
 * other.
 */
package com.fenralin.pro.core;

import androidx.annotation.Keep;

import f4.e_2;

import p8.g1_2;

@Keep
public class ServerConnection {
    public boolean isVipServer;

    public g1_2 serverConfig;
    /**
     * auto reassigns this field with the same e_2.d call, so a plain new instance and an auto
     * instance are built the same way.
     */
    public String serverId = e_2.d(new byte[0], new byte[0]);
    public int protocol = 1;

    /**
     * Leaves the config null, so the instance isVipServer falls back to the flag passed here.
     */
    public static ServerConnection auto(int protocol, boolean isVipServer) {
        ServerConnection serverConnection = new ServerConnection();
        serverConnection.serverId = e_2.d(new byte[0], new byte[0]);
        serverConnection.serverConfig = null;
        serverConnection.protocol = protocol;
        serverConnection.isVipServer = isVipServer;
        return serverConnection;
    }

    /**
     * Same as the two-argument auto, but protocol is fixed at 1.
     */
    public static ServerConnection auto(boolean isVipServer) {
        ServerConnection serverConnection = new ServerConnection();
        serverConnection.serverId = e_2.d(new byte[0], new byte[0]);
        serverConnection.serverConfig = null;
        serverConnection.protocol = 1;
        serverConnection.isVipServer = isVipServer;
        return serverConnection;
    }

    /**
     * serverConfig must not be null: reading a_6 from a null config throws NullPointerException.
     * serverId comes from a_6 and the VIP flag from k.
     */
    public static ServerConnection from(g1_2 serverConfig) {
        ServerConnection serverConnection = new ServerConnection();
        serverConnection.serverId = serverConfig.a_6;
        serverConnection.serverConfig = serverConfig;
        serverConnection.protocol = 1;
        serverConnection.isVipServer = serverConfig.k;
        return serverConnection;
    }

    public static ServerConnection from(g1_2 serverConfig, int protocol) {
        ServerConnection serverConnection = new ServerConnection();
        serverConnection.serverId = serverConfig.a_6;
        serverConnection.serverConfig = serverConfig;
        serverConnection.protocol = protocol;
        serverConnection.isVipServer = serverConfig.k;
        return serverConnection;
    }

    /**
     * Returns field e of the config, or 0 when the connection or its config is null. For example,
     * an auto connection yields 0.
     */
    public static int getJustRealServerId(ServerConnection serverConnection) {
        g1_2 serverConfig;
        if (serverConnection == null || (serverConfig = serverConnection.serverConfig) == null) {
            return 0;
        }
        return serverConfig.e;
    }

    /**
     * Concatenates config field d, an e_2.d string and config field e. A null connection or config
     * returns only an e_2.d result.
     */
    public static String getRealServerId(ServerConnection serverConnection) {
        if (serverConnection == null || serverConnection.serverConfig == null) {
            return e_2.d(new byte[0], new byte[0]);
        }
        return serverConnection.serverConfig.d + e_2.d(new byte[0], new byte[0]) + serverConnection.serverConfig.e;
    }

    /**
     * Null counts as auto-select, so an absent connection is treated as the automatic choice.
     */
    public static boolean isAutoSelect(ServerConnection serverConnection) {
        return serverConnection == null || serverConnection.isAutoSelect();
    }

    /**
     * Null counts as not VIP. Unlike the instance isVipServer, this reads the stored flag and
     * ignores the config.
     */
    public static boolean isVipServer(ServerConnection serverConnection) {
        return serverConnection != null && serverConnection.isVipServer;
    }

    /**
     * Returns an empty string when there is no config, as with any auto connection.
     */
    public String getCountryCode() {
        g1_2 serverConfig = this.serverConfig;
        return serverConfig != null ? serverConfig.c : "";
    }

    /**
     * Throws NullPointerException if the public serverId field has been set to null.
     */
    public boolean isAutoSelect() {
        return this.serverId.equals(e_2.d(new byte[0], new byte[0]));
    }

    public boolean isCountrySpecific() {
        return !this.serverId.equals(e_2.d(new byte[0], new byte[0]));
    }

    /**
     * A present config takes priority, and its k is read on every call, so the stored flag only
     * applies when the config is null.
     */
    public boolean isVipServer() {
        g1_2 serverConfig = this.serverConfig;
        return serverConfig != null ? serverConfig.k : this.isVipServer;
    }

    @Override
    public String toString() {
        // Appends serverId, the config, protocol and the isVipServer field in that order, each
        // after an e_2.d prefix. A null serverId or config is replaced by an e_2.d string alone.
        return new StringBuffer().append(this.serverId == null ? e_2.d(new byte[0], new byte[0]) : e_2.d(new byte[0], new byte[0]) + this.serverId).append(this.serverConfig == null ? e_2.d(new byte[0], new byte[0]) : e_2.d(new byte[0], new byte[0]) + this.serverConfig).append(e_2.d(new byte[0], new byte[0]) + this.protocol).append(e_2.d(new byte[0], new byte[0]) + this.isVipServer).toString();
    }
}
