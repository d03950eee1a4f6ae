/*
 * A shared, stateless click listener that posts a new QuitCancelEvent on the default EventBus; the
 * event's subscribers decide what cancelling does.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.QuitAppFragment;

import org.greenrobot.eventbus.EventBus;

import app.events.QuitCancelEvent;

public final class QuitCancelListener implements View.OnClickListener {
    public static final QuitCancelListener INSTANCE = new QuitCancelListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new QuitCancelEvent());
    }
}
