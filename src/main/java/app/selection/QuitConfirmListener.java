/*
 * A shared, stateless click listener that posts a new QuitConfirmEvent on the default EventBus;
 * the event's subscribers decide what confirming does.
 */
package app.selection;

import android.view.View;

import com.fenralin.pro.fragments.QuitAppFragment;

import org.greenrobot.eventbus.EventBus;

import app.events.QuitConfirmEvent;

public final class QuitConfirmListener implements View.OnClickListener {
    public static final QuitConfirmListener INSTANCE = new QuitConfirmListener();

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new QuitConfirmEvent());
    }
}
