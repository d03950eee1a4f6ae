// Stand-in for the OpenVPN engine's service interface (not served), under its short name, with its binder stub.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface d_2 extends IOpenVPNServiceInternal, IInterface {

    /** Stops the running connection; false when none was running. */
    boolean T0(boolean replaceConnection) throws RemoteException;

    /** The binder the service hands out. */
    abstract class a_2 extends Binder implements d_2 {
        public static final String DESCRIPTOR = "de.blinkt.openvpn.core.IOpenVPNServiceInternal";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process, or null. */
        public static d_2 A(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof d_2 ? (d_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean stopVPN(boolean replaceConnection) throws RemoteException {
            return T0(replaceConnection);
        }
    }
}
