/*
 * Holds one MainActivity reference in a final field and does nothing else.
 */
package app.handlers;

import com.fenralin.pro.activity.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
