package com.jaltavel.mjy.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.jaltavel.mjy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

/** Settings → teen mode: set a four-digit key, confirm it, and the locked teen-mode page opens. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaYoungModelPageTest {

    @Test
    public void turningTeenModeOnStoresTheConfirmedKey() {
        Activity entry = Robolectric.buildActivity(BelvetiaYoungModelPage.class).setup().get();
        entry.findViewById(R.id.youngModelButton).performClick();
        Activity setKey = next(entry, BelvetiaYoungModelSetKeyPage.class);
        type(setKey, "1234");
        setKey.findViewById(R.id.youngModelNext).performClick();
        Activity confirm = next(setKey, BelvetiaYoungModelConfirmKeyPage.class);
        type(confirm, "1243");
        confirm.findViewById(R.id.youngModelConfirm).performClick();
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        type(confirm, "1234");
        confirm.findViewById(R.id.youngModelConfirm).performClick();
        next(confirm, BelvetiaYoungModeClosePage.class);
        assertEquals("1234", BelvetiaCacheData3.INSTANCE.getYoungModelKey());
    }

    /** Starts the page the given one opened, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static void type(Activity page, String key) {
        int[] boxes = {R.id.youngModelKey1, R.id.youngModelKey2, R.id.youngModelKey3, R.id.youngModelKey4};
        for (int i = 0; i < 4; i++) ((EditText) page.findViewById(boxes[i])).setText(key.substring(i, i + 1));
    }
}
