/*
 * Follows the main screen's location entry into LocationActivity, which fills its fields from
 * ApiServer's lookup reply. The test polls, draining the main looper each pass, until the IP text
 * appears, then checks each field. Next it registers a maps activity with the shadow package
 * manager and clicks the mask. Finally it checks that the back control finishes the screen.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fenralin.pro.activity.LocationActivity;
import com.fenralin.pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import localapi.ApiServer;

/** The location screen, opened from the main screen, shows the IP and place the local IP-lookup service gave. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void locationScreenShowsLookupAndMaskOpensMaps() throws Exception {
        ApiServer.start(0);
        // StartTest.mainScreenAfterSplash supplies a main screen with the splash already finished.
        MainActivity main = StartTest.mainScreenAfterSplash();
        main.findViewById(R.id.uw).performClick();
        // Robolectric records the started intent but does not launch it, so the intent is replayed
        // into a newly built LocationActivity.
        Intent open = shadowOf(main).getNextStartedActivity();
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s and idles the main looper each pass, so the lookup's result can reach
        // the views.
        while (activity.tvIP.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("127.0.0.1", activity.tvIP.getText().toString());
        assertEquals("Netherlands", activity.tvCountry.getText().toString());
        assertEquals("North Holland", activity.tvRegion.getText().toString());
        assertEquals("Amsterdam", activity.tvCity.getText().toString());
        assertEquals("52.3676", activity.tvLat.getText().toString());

        // the mask opens the maps app at the looked-up place
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // Registers a maps activity that accepts https VIEW intents, giving the mask's intent that
        // package to go to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, filter);
        // ButterKnife's click debouncing is static; an earlier test's re-enable went to its own looper
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        activity.maskView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", started.getPackage());
        // The map centre comes from the looked-up coordinates, latitude first, then longitude.
        assertTrue(started.getDataString().contains("center=52.3676,4.9041"));

        // Draining the main looper before the back click runs anything the mask click posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
