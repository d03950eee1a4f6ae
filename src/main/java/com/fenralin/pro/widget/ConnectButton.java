/*
 * Draws a VPN connect button as a FrameLayout holding an inflated layout of spinners, a ring
 * image, icons, status text and a connected panel with a timer. Each public show* method sets
 * those views' visibility and images for one state, then calls setVpnState, which alone owns the
 * timer. Entering CONNECTED records the start time once, reveals the timer after 300 ms and starts
 * a one-second tick loop on timerHandler. Any other state, and detaching from the window, resets
 * the start time and cancels all pending handler work.
 */
package com.fenralin.pro.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import app.vpn.VpnState;

public class ConnectButton extends FrameLayout {
    private View spinnerContainer;
    private ImageView idleIcon;
    private ProgressBar connectingProgress;
    private ProgressBar disconnectingProgress;
    private ImageView ringView;
    private TextView statusText;
    private View connectedView;
    private ImageView connectedIcon;
    private TextView timerText;

    /**
     * -1 means no connection start is recorded; updateTimer does nothing while this is negative.
     */
    private long connectedSince = -1;
    /**
     * Null until the first show* call, so getState() can return null.
     */
    private VpnState vpnState;

    // Refreshes the connection timer once per second while connected
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1000 is the tick id; the next tick is queued only while still CONNECTED, so any
            // other state ends the loop after its current tick.
            if (msg.what == 1000) {
                updateTimer();
                if (vpnState == VpnState.CONNECTED) {
                    timerHandler.sendEmptyMessageDelayed(1000, 1000);
                }
            }
            return false;
        }
    });

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    private void showTimer() {
        timerText.setVisibility(VISIBLE);
    }

    private void updateTimer() {
        if (connectedSince < 0) return;

        // Whole seconds since the start, e.g. a start 125,400 ms ago gives 125.
        long elapsedSeconds = (System.currentTimeMillis() - connectedSince) / 1000;
        timerText.setText(MiscUtil.toTimeString(elapsedSeconds));
    }

    private void setVpnState(VpnState state) {
        vpnState = state;

        switch (state) {
            case CONNECTED:
                // A repeated CONNECTED keeps the first start time, so the elapsed count does not
                // restart.
                if (connectedSince < 0) {
                    connectedSince = System.currentTimeMillis();
                }
                // The first tick runs at once, so the text is already filled in when the timer
                // appears 300 ms later.
                timerHandler.postDelayed(this::showTimer, 300);
                timerHandler.sendEmptyMessage(1000);
                break;
            default:
                // Reset so the next connection counts from zero.
                connectedSince = -1;
                timerText.setVisibility(GONE);
                // Drops the timer ticks and a showTimer still waiting from CONNECTED.
                timerHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.at, this);
        idleIcon = findViewById(R.id.jc);
        connectedIcon = findViewById(R.id.jd);
        connectingProgress = findViewById(R.id.ov);
        disconnectingProgress = findViewById(R.id.ow);
        ringView = findViewById(R.id.f5);
        spinnerContainer = findViewById(R.id.l7);
        statusText = findViewById(R.id.u0);
        connectedView = findViewById(R.id.f6);
        timerText = findViewById(R.id.r9);


        // setLayoutDirection exists only from API 17, so older devices keep the default direction
        // for the disconnecting spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            disconnectingProgress.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    // The view is gone from its window: the timer ticks and the pending showTimer end with it.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides every spinner and the status text and shows the green ring and connected panel;
     * setVpnState then starts the timer.
     */
    public void showConnectedState() {
        connectingProgress.setVisibility(GONE);
        disconnectingProgress.setVisibility(GONE);
        ringView.setImageResource(R.mipmap.ic_connect_ring_green);
        spinnerContainer.setVisibility(GONE);
        idleIcon.setVisibility(GONE);
        connectedIcon.setVisibility(VISIBLE);

        statusText.setVisibility(GONE);
        connectedView.setVisibility(View.VISIBLE);

        setVpnState(VpnState.CONNECTED);
    }

    public void showConnectingState() {
        connectingProgress.setVisibility(VISIBLE);
        disconnectingProgress.setVisibility(GONE);
        ringView.setImageResource(R.mipmap.ic_connect_ring_purple);
        spinnerContainer.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the idle icon's space, so the layout does not shift
        // while the spinner shows.
        idleIcon.setVisibility(INVISIBLE);
        connectedIcon.setVisibility(GONE);

        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.oh);
        connectedView.setVisibility(GONE);

        setVpnState(VpnState.CONNECTING);
    }

    /**
     * Reflects the last show* call, not the VPN itself.
     */
    public VpnState getState() {
        return vpnState;
    }

    public void showDisconnectedState() {
        connectingProgress.setVisibility(GONE);
        disconnectingProgress.setVisibility(GONE);
        ringView.setImageResource(R.mipmap.ic_connect_ring_purple);
        spinnerContainer.setVisibility(GONE);
        idleIcon.setVisibility(VISIBLE);

        connectedIcon.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.l5);
        connectedView.setVisibility(GONE);

        setVpnState(VpnState.DISCONNECTED);
    }

    /**
     * Like the connecting state but shows the disconnecting spinner instead.
     */
    public void showDisconnectingState() {
        connectingProgress.setVisibility(GONE);
        disconnectingProgress.setVisibility(VISIBLE);
        ringView.setImageResource(R.mipmap.ic_connect_ring_purple);
        spinnerContainer.setVisibility(VISIBLE);
        idleIcon.setVisibility(INVISIBLE);

        connectedIcon.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.oh);
        connectedView.setVisibility(GONE);

        setVpnState(VpnState.DISCONNECTING);
    }

    /**
     * Makes the same view changes and sets the same CONNECTING state as showConnectingState.
     */
    public void showConnectingProgress() {
        connectingProgress.setVisibility(VISIBLE);
        disconnectingProgress.setVisibility(GONE);
        ringView.setImageResource(R.mipmap.ic_connect_ring_purple);
        spinnerContainer.setVisibility(VISIBLE);
        idleIcon.setVisibility(INVISIBLE);

        connectedIcon.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(R.string.oh);
        connectedView.setVisibility(GONE);

        setVpnState(VpnState.CONNECTING);
    }
}
