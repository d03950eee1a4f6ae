/*
 * Static factories over Toast.makeText. Each returns the toast without showing it, so callers
 * still call show(); the resource-only form uses the short duration.
 */
package widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's one toast helper.
 */
public final class ToastHelper {

    public static Toast make(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast make(Context context, int resId, int duration, boolean withIcon) {
        return Toast.makeText(context, resId, duration);
    }
}
