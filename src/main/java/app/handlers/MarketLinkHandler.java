package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenralin.pro.activity.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * When a task fails, this opens the store page for this app's own package name.
 */
public final class MarketLinkHandler implements OnFailureListener {
    public final MainActivity activity;

    public MarketLinkHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFailure(Exception error) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName()));
        // A device without a store app has nothing to open it with.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
