// Stand-in for Play Billing's broadcast manager, under the name BillingManager's inlined client
// code uses (it shares a short name with an appcompat class): t the application context, u the
// purchases-updated receiver (e3.d0_2).
package androidx.appcompat.widget;

import android.content.Context;

public class k_2 {
    public final Object t;
    public final Object u;

    public k_2(Context context, e3.l_2 listener) {
        this.t = context;
        this.u = new e3.d0_2(this, listener);
    }
}
