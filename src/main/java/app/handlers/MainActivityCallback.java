package app.handlers;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Carries the MainActivity on which IP lookup results are later shown.
 */
public final class MainActivityCallback implements MiscUtil.IpResultCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }
}
