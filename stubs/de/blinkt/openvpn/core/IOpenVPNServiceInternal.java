// Stand-in for the OpenVPN engine's service interface (not served), under its long name.
package de.blinkt.openvpn.core;

import android.os.RemoteException;

public interface IOpenVPNServiceInternal {
    /** Stops the running connection; false when none was running. */
    boolean stopVPN(boolean replaceConnection) throws RemoteException;
}
