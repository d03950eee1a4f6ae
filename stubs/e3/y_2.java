// Stand-in for Play Billing's connection to the store's billing service: once bound, the client is
// connected with the features the local store supports, and the state listener hears OK.
package e3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class y_2 implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public y_2(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.h = true;
        client.j = true;
        client.k = true;
        client.l = true;
        client.m = true;
        client.n = true;
        client.o = true;
        client.a = 2;
        listener.g(z_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
