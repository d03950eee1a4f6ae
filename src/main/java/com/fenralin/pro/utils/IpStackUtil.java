/*
 * Answers two questions about the device's network: whether any up interface has an IPv4 address,
 * and whether any has a global IPv6 one. It also measures one ping to a server through the native
 * PingJNI. Every method turns a failure into a negative answer: exceptions are swallowed, so
 * callers get false, or a result with success false and latency 0, rather than an error.
 * testServer copies a ping result into the TestResult shape that the speed test reads.
 */
package com.fenralin.pro.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.vpn.ServerEntry;

/**
 * Which IP stacks the device has, and ping times to servers through PingJNI.
 */
public final class IpStackUtil {

    public static final class PingResult {
        public boolean success;
        public long latency;
    }

    public static final class TestResult {
        public boolean success;
        public long time;
    }

    /**
     * True when an interface that is up has an IPv4 address.
     */
    public static boolean hasIpv4() {
        try {
            // Interfaces that are down are skipped, so an address on a disabled interface does not
            // count.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * True when an interface that is up has a global IPv6 address.
     */
    public static boolean hasIpv6() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Loopback, link-local and site-local addresses are rejected, so a device
                    // whose only IPv6 addresses are link-local reports false.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && !address.isSiteLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * One ping to the server's IPv4 address, or its IPv6 one when it has no IPv4 address.
     */
    public static PingResult ping(ServerEntry server) {
        PingResult result = new PingResult();
        // A null server returns the defaults: success false, latency 0.
        if (server == null) {
            return result;
        }
        try {
            PingJNI ping = new PingJNI();
            // The family is chosen only by server.hasIpv4, not by what the device supports. A time
            // of 0 or more counts as success; a negative one leaves the defaults.
            double time = server.hasIpv4() ? ping.pingIpv4(server.ip) : ping.pingIpv6(server.ipV6);
            if (time >= 0) {
                result.success = true;
                // The cast drops the fraction, so a time of 12.9 is stored as 12.
                result.latency = (long) time;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static TestResult testServer(ServerEntry server) {
        PingResult ping = ping(server);
        TestResult result = new TestResult();
        result.success = ping.success;
        result.time = ping.latency;
        return result;
    }
}
