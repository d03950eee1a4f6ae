/*
 * Shows one of four connection looks (connected, connecting, disconnecting, disconnected) by
 * toggling two view groups, two progress bars and a shared connecting view, all inflated from one
 * layout. Each show method sets all five views explicitly, so the result never depends on the
 * previous look, and then records the matching VpnState through setVpnState. The button keeps only
 * the last state and the time the connected state was first reached.
 */
package com.fenralin.pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenralin.pro.R;

import app.vpn.VpnManager;
import app.vpn.VpnState;

public class NewConnectButton extends FrameLayout {
    public ViewGroup connectedGroup;
    public ViewGroup disconnectedGroup;
    public ProgressBar connectingProgress;
    public ProgressBar disconnectingProgress;
    public View connectingView;

    /**
     * Null until the first show call, so getState can return null.
     */
    public VpnState vpnState;
    /**
     * -1 while not connected; otherwise the wall-clock time in milliseconds when the current
     * connected period began.
     */
    public long connectedTimeMillis = -1;


    public NewConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    // Keeps the first time the connected state was reached; any other state clears it
    private void setVpnState(VpnState state) {
        vpnState = state;
        long timeMillis = -1;
        // Example: showConnected at time 5000 stores 5000; another showConnected returns early and
        // keeps 5000; showDisconnecting skips the switch and stores -1.
        switch (state) {
            case CONNECTED:
                if (connectedTimeMillis < 0) {
                    timeMillis = System.currentTimeMillis();
                } else {
                    return;
                }
                break;
        }
        connectedTimeMillis = timeMillis;
    }

    private void setupViews(Context context) {
        // Attached to this view, so the lookups below search the inflated children; the show
        // methods assume all five were found.
        LayoutInflater.from(context).inflate(R.layout.e6, this);
        connectedGroup = findViewById(R.id.eh);
        disconnectedGroup = findViewById(R.id.ei);
        connectingProgress = findViewById(R.id.ox);
        disconnectingProgress = findViewById(R.id.oy);
        connectingView = findViewById(R.id.lb);
        // Only the disconnecting bar is forced right-to-left, whatever the locale.
        disconnectingProgress.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public final void showConnected() {
        connectingProgress.setVisibility(View.INVISIBLE);
        disconnectingProgress.setVisibility(View.INVISIBLE);
        connectingView.setVisibility(View.INVISIBLE);
        // Runs on every call, including repeated calls while already connected.
        VpnManager.getServerList().saveLastServer();
        disconnectedGroup.setVisibility(View.INVISIBLE);
        connectedGroup.setVisibility(View.VISIBLE);
        setVpnState(VpnState.CONNECTED);
    }


    public final void showConnecting() {
        connectingProgress.setVisibility(View.VISIBLE);
        disconnectingProgress.setVisibility(View.INVISIBLE);
        connectingView.setVisibility(View.VISIBLE);
        disconnectedGroup.setVisibility(View.INVISIBLE);
        connectedGroup.setVisibility(View.INVISIBLE);
        setVpnState(VpnState.CONNECTING);
    }

    public final void showDisconnected() {

            connectingProgress.setVisibility(View.INVISIBLE);
            disconnectingProgress.setVisibility(View.INVISIBLE);
            connectingView.setVisibility(View.INVISIBLE);

        disconnectedGroup.setVisibility(View.VISIBLE);
        connectedGroup.setVisibility(View.INVISIBLE);
        setVpnState(VpnState.DISCONNECTED);
    }

    public final void showDisconnecting() {


        connectingProgress.setVisibility(View.INVISIBLE);
        disconnectingProgress.setVisibility(View.VISIBLE);
        connectingView.setVisibility(View.VISIBLE);
        connectedGroup.setVisibility(View.INVISIBLE);
        disconnectedGroup.setVisibility(View.INVISIBLE);
        setVpnState(VpnState.DISCONNECTING);
    }

    /**
     * Same view states as showConnecting, and it likewise resets connectedTimeMillis to -1.
     */
    public final void showConnectingAgain() {
        connectingProgress.setVisibility(View.VISIBLE);
        disconnectingProgress.setVisibility(View.INVISIBLE);
        connectingView.setVisibility(View.VISIBLE);
        connectedGroup.setVisibility(View.INVISIBLE);
        disconnectedGroup.setVisibility(View.INVISIBLE);
        setVpnState(VpnState.CONNECTING);
    }

    public VpnState getState() {
        return vpnState;
    }
}
