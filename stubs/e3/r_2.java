// Stand-in for Play Billing's timeout answer of a purchases query.
package e3;

public final class r_2 implements Runnable {
    private final k_2 listener;

    public r_2(k_2 listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(z_2.k, m4.b_2.w);
    }
}
