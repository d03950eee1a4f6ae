/*
 * Measures the round-trip time to a host by running the system ping or ping6 tool for one packet
 * and parsing its summary line. Each method returns -101 for a null address, or for one that
 * starts with '-' and would be read as a command option. It also returns -101 when no summary line
 * appears in the output. Output is read from stdout, then from stderr once stdout ends. The
 * process and all readers are released in finally, and errors from starting or reading the process
 * reach the caller.
 */
package com.fenralin.pro.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingJNI {

    // No native library is loaded: both pings run the system tool.
    public PingJNI(){
    }

    public double pingIpv4(String addr) throws Exception {
        // -101 is the result whenever no average could be parsed.
        double time = -101;

        boolean isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung");
        if (addr == null || addr.startsWith("-")) {
            return time;
        }
        // -c 1 sends a single packet, and -w 1 limits the whole run to one second, so the output
        // streams close soon after.
        String[] command = {"ping", "-c", "1", "-w", "1", addr};
        Process process = Runtime.getRuntime().exec(command);
        InputStreamReader reader = new InputStreamReader(process.getInputStream());
        BufferedReader buffer = new BufferedReader(reader);

        InputStreamReader errorReader = new InputStreamReader(process.getErrorStream());
        BufferedReader errorBuffer = new BufferedReader(errorReader);

        String line;
        try {
            while (true) {
                line = buffer.readLine();
                // Once stdout is used up, each pass reads one stderr line. The loop ends only when
                // both streams return null.
                if (line == null) {
                    line = errorBuffer.readLine();
                    if (line == null) {
                        break;
                    }
                }

                final String summaryPrefix = "min/avg/max/mdev = ";
                int index = line.indexOf(summaryPrefix);
                if (index != -1) {
                    // For 'rtt min/avg/max/mdev = 12.345/23.456/34.567/0.000 ms', skipping the
                    // prefix plus one more character leaves '2.345/23.456/...'. Only parts[0]
                    // loses a digit, and it is unused; parts[1] is '23.456'.
                    line = line.substring(index + summaryPrefix.length() + 1);
                    final String[] parts = line.split("/");
                    final double average = Double.parseDouble(parts[1]);

                    // 23.456 floors to 23.0 and rounds to the long 23, which is widened back to
                    // the double 23.0, a whole number of milliseconds.
                    return Math.round(Math.floor(average));
                }
            }
        } catch (Exception exception) {
            throw exception;
        } finally {

            // destroy stops the ping if it is still running, as happens when the summary line
            // returns early. The readers are closed only after it.
            process.destroy();
            errorBuffer.close();
            errorReader.close();
            buffer.close();
            reader.close();
        }

        return time;
    }

    /**
     * Same flow, result values and parsing as pingIpv4, but it runs ping6 for IPv6 addresses.
     */
    public double pingIpv6(String addr) throws Exception {
        double time = -101;
        boolean isSamsung = Build.MANUFACTURER.toLowerCase().contains("samsung");
        if (addr == null || addr.startsWith("-")) {
            return time;
        }
        String[] command = {"ping6", "-c", "1", "-w", "1", addr};

        Process process = Runtime.getRuntime().exec(command);

        InputStreamReader reader = new InputStreamReader(process.getInputStream());
        BufferedReader buffer = new BufferedReader(reader);

        InputStreamReader errorReader = new InputStreamReader(process.getErrorStream());
        BufferedReader errorBuffer = new BufferedReader(errorReader);

        String line;
        try {
            while (true) {
                line = buffer.readLine();
                if (line == null) {
                    line = errorBuffer.readLine();
                    if (line == null) {
                        break;
                    }
                }

                final String summaryPrefix = "min/avg/max/mdev = ";
                int index = line.indexOf(summaryPrefix);
                if (index != -1) {
                    line = line.substring(index + summaryPrefix.length() + 1);
                    final String[] parts = line.split("/");
                    final double average = Double.parseDouble(parts[1]);

                    // Average truncated to whole milliseconds, as in pingIpv4.
                    return Math.round(Math.floor(average));
                }
            }
        } catch (Exception exception) {
            throw exception;
        } finally {
            process.destroy();
            errorBuffer.close();
            errorReader.close();
            buffer.close();
            reader.close();
        }

        return time;
    }
}
