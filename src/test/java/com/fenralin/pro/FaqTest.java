/*
 * Builds the help activity through its full lifecycle, checks one view's text against a string
 * resource, then clicks another view and expects the activity to be finishing.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenralin.pro.activity.Faq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help screen shows its title and its back icon leaves it. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void faqShowsTitleAndBackLeaves() {
        // setup() runs create, start and resume, so the views exist before they are looked up.
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        assertEquals(faq.getString(R.string.n2), ((TextView) faq.findViewById(R.id.bf)).getText().toString());
        faq.findViewById(R.id.jb).performClick();
        assertTrue(faq.isFinishing());
    }
}
