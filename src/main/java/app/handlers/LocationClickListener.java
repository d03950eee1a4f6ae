/*
 * Click listener that ignores the clicked view and always calls goBack on the location activity it
 * was built with.
 */
package app.handlers;

import android.view.View;

import com.fenralin.pro.activity.LocationActivity;

public final class LocationClickListener implements View.OnClickListener {
    public final LocationActivity activity;

    public LocationClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public final void onClick(View view) {
        LocationActivity locationActivity = this.activity;
        locationActivity.goBack();
    }
}
