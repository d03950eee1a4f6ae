// Stand-in for Play Billing's timeout answer of an n_2 task (kind 1: product details, kind 0:
// acknowledgement).
package e3;

import java.util.ArrayList;

public final class o_2 implements Runnable {
    private final Object listener;
    private final int kind;

    public o_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((j_2) listener).a(z_2.k, new ArrayList<>());
        } else {
            ((b_2) listener).a(z_2.k);
        }
    }
}
