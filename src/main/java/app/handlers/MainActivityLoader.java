package app.handlers;

import com.fenralin.pro.activity.MainActivity;
import f9.b_2;
import g9.j_2;
import y9.a_2;

public final class MainActivityLoader implements Runnable {
    public final MainActivity activity;

    public MainActivityLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        // Builds a chain from the current connect tip and delivers its result to a
        // ConnectTipCallback for this activity.
        j_2.j(mainActivity.vpnStatus.connectTip)
                .p(a_2.b)
                .m(b_2.a())
                .b(new ConnectTipCallback(mainActivity));
    }
}
