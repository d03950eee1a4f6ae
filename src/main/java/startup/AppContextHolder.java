/*
 * Static context slot; null until something assigns it.
 */
package startup;

import android.content.Context;

/**
 * The application context, set first thing in MainApplication.onCreate.
 */
public final class AppContextHolder {
    public static Context context;
}
