// Stand-in for the OpenVPN engine's service (not served): instead of a tunnel it opens a TCP connection to
// the profile's remote host and port, reports CONNECTING then CONNECTED (or ERROR when it cannot connect),
// counts the bytes that arrive on the socket, and reports NOPROCESS when stopped.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import de.blinkt.openvpn.VpnProfile;

/**
 * Extends plain Service, not VpnService as the engine's service does, so no tunnel interface is
 * set up and device traffic is not routed through it.
 */
public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /** Stands for the handshake a real engine does between the TCP connect and CONNECTED. */
    public static final int HANDSHAKE_MS = 500;
    /**
     * The least time between two state reports of one connection: the app handles state reports
     * on two threads, which keep their order only when they do not arrive together.
     */
    public static final int REPORT_GAP_MS = 300;

    /** The running connection, or null. */
    public static Tunnel tunnel;

    public final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stopTunnel(replaceConnection);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored and nothing starts here; connections start only through
        // startTunnel, whereas the engine's service starts the profile it is given.
        return START_NOT_STICKY;
    }

    /**
     * Starts a connection for the profile, replacing a running one without a report.
     */
    public static synchronized void startTunnel(Context context, VpnProfile profile) {
        if (tunnel != null) {
            tunnel.close();
        }
        VpnStatus.resetByteCount();
        tunnel = new Tunnel(profile);
        Thread thread = new Thread(tunnel, "openvpn-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Stops the running connection and reports NOPROCESS. False when nothing was running.
     */
    public static boolean stopTunnel(boolean replaceConnection) {
        Tunnel running;
        synchronized (OpenVPNService.class) {
            running = tunnel;
            tunnel = null;
        }
        if (running == null) {
            return false;
        }
        running.close();
        VpnStatus.updateState("NOPROCESS", replaceConnection ? "replaced" : "stopped", ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    public static synchronized boolean isRunning() {
        return tunnel != null;
    }

    /** One connection attempt and, once connected, its traffic count. */
    public static final class Tunnel implements Runnable {
        public final VpnProfile profile;
        public volatile boolean closed = false;
        public Socket socket;
        public long lastReport = 0;

        public Tunnel(VpnProfile profile) {
            this.profile = profile;
        }

        public void close() {
            synchronized (this) {
                closed = true;
            }
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        /** Reports the state unless this connection has been closed. */
        private boolean report(String state, String message, ConnectionStatus level) {
            long wait = lastReport + REPORT_GAP_MS - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException ignored) {
                }
            }
            lastReport = System.currentTimeMillis();
            synchronized (this) {
                if (closed) {
                    return false;
                }
                VpnStatus.updateState(state, message, level);
                return true;
            }
        }

        @Override
        public void run() {
            if (!report("CONNECTING", profile.name, ConnectionStatus.LEVEL_CONNECTING)) {
                return;
            }
            Exception failure = null;
            for (String[] remote : profile.remotes) {
                if (closed) {
                    return;
                }
                String host = remote[0];
                int port = Integer.parseInt(remote[1]);
                VpnStatus.log("I TCP connect to " + host + ":" + port);
                Socket s = new Socket();
                socket = s;
                try {
                    // The connection is always TCP, even when the remote or profile.proto says
                    // udp, and the user name and password are never sent.
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                    VpnStatus.logError("connect to " + host + ":" + port + " failed: " + e.getMessage());
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    socket = null;
                }
            }
            if (socket == null) {
                report("ERROR", failure == null ? "no remote" : failure.getMessage(), ConnectionStatus.LEVEL_NOTCONNECTED);
                return;
            }
            try {
                Thread.sleep(HANDSHAKE_MS);
            } catch (InterruptedException ignored) {
            }
            if (!report("CONNECTED", socket.getInetAddress().getHostAddress() + ":" + socket.getPort(), ConnectionStatus.LEVEL_CONNECTED)) {
                return;
            }
            countTraffic(socket);
        }

        /** Reads what arrives on the socket and reports the byte counts once a second. */
        private void countTraffic(Socket s) {
            long received = 0;
            long lastReport = System.currentTimeMillis();
            // The launcher hands over the user's remaining usage time; 0 means no limit.
            long quotaEnd = profile.remainingSeconds > 0 ? lastReport + profile.remainingSeconds * 1000 : Long.MAX_VALUE;
            byte[] buffer = new byte[4096];
            try {
                s.setSoTimeout(1000);
                InputStream in = s.getInputStream();
                while (!closed) {
                    try {
                        int n = in.read(buffer);
                        if (n < 0) {
                            break;
                        }
                        received += n;
                    } catch (java.net.SocketTimeoutException ignored) {
                    }
                    long now = System.currentTimeMillis();
                    if (now >= quotaEnd) {
                        VpnStatus.log("I usage time is over");
                        stopTunnel(false);
                        return;
                    }
                    if (now - lastReport >= 1000) {
                        // The outgoing count is always 0 because nothing is ever written to the
                        // socket.
                        VpnStatus.updateByteCount(received, 0);
                        received = 0;
                        lastReport = now;
                    }
                }
            } catch (IOException e) {
                if (!closed) {
                    VpnStatus.logException(e);
                }
            }
            // The server closed the connection: the engine waits to be stopped, as after a failed connect.
            report("ERROR", "connection closed by server", ConnectionStatus.LEVEL_NOTCONNECTED);
        }
    }
}
