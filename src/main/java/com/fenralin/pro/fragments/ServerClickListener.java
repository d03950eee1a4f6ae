/*
 * Receives a pick. vip tells which tab's auto row was tapped, and startTime arrives together with
 * a chosen server.
 */
package com.fenralin.pro.fragments;

import app.vpn.ServerEntry;

/**
 * Picks made in the server dialog's tabs: the auto row of the VIP or free tab, or one server.
 */
public interface ServerClickListener {
    void onAutoServerClicked(boolean vip);

    void onServerClicked(ServerEntry server, long startTime);
}
