/*
 * Checks turning teen mode off. A key is set straight in the cache, with no server started. The
 * locked page leads to the key input page, where a wrong key starts nothing and the stored key
 * opens the login page and clears the stored key. It reuses next and type from
 * BelvetiaYoungModelPageTest to follow each started intent and fill the four key boxes.
 */
package com.jaltavel.mjy.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

/** Teen mode is on: only the right key turns it off and leads back to the login page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaYoungModeClosePageTest {

    @Test
    public void rightKeyTurnsTeenModeOff() {
        BelvetiaCacheData3.INSTANCE.setYoungModelKey("2580");
        Activity locked = Robolectric.buildActivity(BelvetiaYoungModeClosePage.class).setup().get();
        UserTap.tap(locked.findViewById(R.id.youngModelButton));
        Activity input = BelvetiaYoungModelPageTest.next(locked, BelvetiaYoungModeInputKeyPage.class);
        BelvetiaYoungModelPageTest.type(input, "0000");
        UserTap.tap(input.findViewById(R.id.youngModelConfirm));
        // A wrong key starts no page, so the user stays locked.
        assertNull(shadowOf(input).getNextStartedActivity());
        BelvetiaYoungModelPageTest.type(input, "2580");
        UserTap.tap(input.findViewById(R.id.youngModelConfirm));
        assertEquals(LoginPageNew.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", BelvetiaCacheData3.INSTANCE.getYoungModelKey());
    }
}
