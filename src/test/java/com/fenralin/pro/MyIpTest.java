/*
 * Long-presses a main-screen view, waits for the dialog built from ApiServer's my-IP reply, and
 * checks that its content joins the IP and the area.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenralin.pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import localapi.ApiServer;

/** The long press asks the local my-IP service and shows the IP dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyIpTest {

    @Test
    public void longPressShowsIpDialog() throws Exception {
        ApiServer.start(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ej).performLongClick();
        // The reply arrives off the main thread. The loop therefore drains the main looper every
        // 20 ms, for up to 10 s, until a dialog exists.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.md_content);
        // The exact text joins the IP and the country with a comma and no space.
        assertEquals("My IP is 127.0.0.1,My Area is Netherlands", content.getText().toString());
    }
}
