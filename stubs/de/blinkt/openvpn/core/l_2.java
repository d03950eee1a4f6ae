// Stand-in for the OpenVPN engine's status hub (not served): keeps the current state, the log lines and
// the traffic counts, and tells the state, byte-count and log listeners of each change.
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class l_2 {

    /** State listener. */
    public interface g_2 {
        /** A new state: its name, a message, a text resource id (-1 none), its level and an optional intent. */
        void L0(String state, String message, int resId, ConnectionStatus level, Intent intent);

        /** The connected profile changed. */
        void k1();
    }

    /** Byte-count listener. */
    public interface d_2 {
        /** Bytes in and out since the last report, then the totals of the connection. */
        void A(long in, long out, long totalIn, long totalOut);
    }

    /** Log listener. */
    public interface f_2 {
        /** A log line was added. */
        void a();
    }

    /** The current level. */
    public static volatile ConnectionStatus q = ConnectionStatus.LEVEL_NOTCONNECTED;
    /** The log lines, oldest first. */
    public static final List<String> h = new CopyOnWriteArrayList<>();
    /** Log listeners. */
    public static final List<f_2> d = new CopyOnWriteArrayList<>();
    public static final List<g_2> stateListeners = new CopyOnWriteArrayList<>();
    public static final List<d_2> byteCountListeners = new CopyOnWriteArrayList<>();
    public static long totalIn = 0;
    public static long totalOut = 0;

    public static void a(g_2 listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public static void b(d_2 listener) {
        if (!byteCountListeners.contains(listener)) {
            byteCountListeners.add(listener);
        }
    }

    /** Clears the log before a new attempt. */
    public static void e() {
        h.clear();
        for (f_2 listener : d) {
            listener.a();
        }
    }

    /** Logs an error line. */
    public static void k(String message) {
        log("E " + message);
    }

    /** Logs an exception. */
    public static void n(Throwable e) {
        log("E " + e);
    }

    public static void log(String line) {
        h.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + line);
        // keep the log bounded
        while (h.size() > 1000) {
            h.remove(0);
        }
        for (f_2 listener : d) {
            listener.a();
        }
    }

    public static void updateState(String state, String message, ConnectionStatus level) {
        q = level;
        log("I state " + state + (message == null || message.isEmpty() ? "" : ": " + message));
        for (g_2 listener : stateListeners) {
            listener.L0(state, message, -1, level, null);
        }
    }

    public static void resetByteCount() {
        synchronized (l_2.class) {
            totalIn = 0;
            totalOut = 0;
        }
    }

    public static void updateByteCount(long in, long out) {
        long inTotal;
        long outTotal;
        synchronized (l_2.class) {
            totalIn += in;
            totalOut += out;
            inTotal = totalIn;
            outTotal = totalOut;
        }
        for (d_2 listener : byteCountListeners) {
            listener.A(in, out, inTotal, outTotal);
        }
    }
}
