package app.handlers;

import com.fenralin.pro.activity.MainActivity;

/**
 * The value picks the action: 0 refreshes the main screen state, and any other value reports the
 * tip dismissed to the callback's activity.
 */
public final class MainTipTask implements Runnable {
    public final Object type;
    public final int value;

    public MainTipTask(Object obj, int len) {
        this.value = len;
        this.type = obj;
    }

    @Override
    public final void run() {
        switch (value) {
            case 0: {
                MainActivity mainActivity = (MainActivity) type;
                mainActivity.refreshViews();
                break;
            }
            default: {
                MainActivity mainActivity = ((ConnectTipCallback) type).activity;
                MainActivity.callToggleConnection(mainActivity);
                break;
            }
        }
    }
}
