// Stand-in for the OpenVPN engine's status hub (not served): keeps the current state, the log lines and
// the traffic counts, and tells the state, byte-count and log listeners of each change.
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VpnStatus {

    /** State listener. */
    public interface StateListener {
        /** A new state: its name, a message, a text resource id (-1 none), its level and an optional intent. */
        void updateState(String state, String message, int resId, ConnectionStatus level, Intent intent);

        /** The connected profile changed. */
        void setConnectedVPN();
    }

    /** Byte-count listener. */
    public interface ByteCountListener {
        /** Bytes in and out since the last report, then the totals of the connection. */
        void updateByteCount(long in, long out, long totalIn, long totalOut);
    }

    /** Log listener. */
    public interface LogListener {
        /** A log line was added. */
        void newLog();
    }

    /** The current level. */
    public static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    /** The log lines, oldest first. */
    public static final List<String> logLines = new CopyOnWriteArrayList<>();
    /** Log listeners. */
    public static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();
    public static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    public static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    public static long totalIn = 0;
    public static long totalOut = 0;

    public static void addStateListener(StateListener listener) {
        // Only adds the listener, whereas the engine's VpnStatus also sends it the last state at
        // once, so here a late listener waits for the next change.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public static void addByteCountListener(ByteCountListener listener) {
        // No current counts are sent on adding, unlike the engine's VpnStatus.
        if (!byteCountListeners.contains(listener)) {
            byteCountListeners.add(listener);
        }
    }

    /** Clears the log before a new attempt. */
    public static void clearLog() {
        logLines.clear();
        for (LogListener listener : logListeners) {
            listener.newLog();
        }
    }

    /** Logs an error line. */
    public static void logError(String message) {
        log("E " + message);
    }

    /** Logs an exception. */
    public static void logException(Throwable e) {
        log("E " + e);
    }

    public static void log(String line) {
        logLines.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + line);
        // keep the log bounded
        while (logLines.size() > 1000) {
            logLines.remove(0);
        }
        for (LogListener listener : logListeners) {
            listener.newLog();
        }
    }

    public static void updateState(String state, String message, ConnectionStatus level) {
        lastLevel = level;
        log("I state " + state + (message == null || message.isEmpty() ? "" : ": " + message));
        for (StateListener listener : stateListeners) {
            listener.updateState(state, message, -1, level, null);
        }
    }

    public static void resetByteCount() {
        synchronized (VpnStatus.class) {
            totalIn = 0;
            totalOut = 0;
        }
    }

    public static void updateByteCount(long in, long out) {
        long inTotal;
        long outTotal;
        synchronized (VpnStatus.class) {
            totalIn += in;
            totalOut += out;
            inTotal = totalIn;
            outTotal = totalOut;
        }
        for (ByteCountListener listener : byteCountListeners) {
            listener.updateByteCount(in, out, inTotal, outTotal);
        }
    }
}
