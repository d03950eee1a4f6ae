package app.handlers;

import com.fenralin.pro.activity.MainActivity;

/**
 * The type picks the action: 0 refreshes the main screen state, and any other type reports the
 * tip dismissed to the callback's activity.
 */
public final class MainTipTask implements Runnable {
    public final Object target;
    public final int type;

    public MainTipTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.refreshViews();
                break;
            }
            default: {
                MainActivity mainActivity = ((ConnectTipCallback) target).activity;
                MainActivity.callToggleConnection(mainActivity);
                break;
            }
        }
    }
}
