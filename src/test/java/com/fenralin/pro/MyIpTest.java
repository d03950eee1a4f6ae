package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenralin.pro.activity.MainActivity;
import com.fenralin.pro.utils.MiscUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.handlers.IpDetectLongClickListener;
import localapi.ApiServer;

/** J9: my-IP detection answers from the local service and the long press shows the IP dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyIpTest {

    @Test
    public void detectMyIpReportsIpAndArea() throws Exception {
        ApiServer.start(0);
        String[] got = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        MiscUtil.detectMyIP((ip, area) -> {
            got[0] = ip;
            got[1] = area;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", got[0]);
        assertEquals("Netherlands", got[1]);
    }

    @Test
    public void longPressShowsIpDialog() throws Exception {
        ApiServer.start(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ej).performLongClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.md_content);
        assertEquals("My IP is 127.0.0.1,My Area is Netherlands", content.getText().toString());
    }

    @Test
    public void ipDialogTaskShowsIpDialog() throws Exception {
        ApiServer.start(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new IpDetectLongClickListener(main).onLongClick(main.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Myself", shadowOf(dialog).getTitle().toString());
        assertEquals("My IP is 127.0.0.1,My Area is Netherlands", shadowOf(dialog).getMessage().toString());
    }
}
