/*
 * Walks teen mode from the Mine tab's settings through setting and confirming a four-digit key.
 * The young setting is cleared, and the test waits for the app to turn it on again before the
 * settings page is opened. Each following page is built from the intent its predecessor sent,
 * using next, and type fills the four one-digit boxes. A mismatched confirmation starts nothing; a
 * match opens the locked page and stores the key, and a fresh login page opens the locked page as
 * well. next and type are package-level so the close-page test can reuse them.
 */
package com.jaltavel.mjy.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.activity.SettingActivity;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

/** Mine tab → settings → teen mode (offered to the account by core/userInfo): set a four-digit key, confirm it, and the
 * locked teen-mode page opens, again at the next login. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaYoungModelPageTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void turningTeenModeOnStoresTheConfirmedKey() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900001550"); // a new account, to which teen mode is offered
        // Clearing the flag first means the wait below can only pass once the app sets it again
        // after the sign-in.
        BelvetiaCacheData3.INSTANCE.setYoungSetting(false);
        View mineSettings = SettingActivityTest.mineTab(R.mipmap.lljytcbl_mine_setting_icon);
        TestBackend.idleUntil(BelvetiaCacheData3.INSTANCE::getYoungSetting);
        SettingActivity settings = SettingActivityTest.opens(mineSettings, SettingActivity.class);
        View teen = settings.findViewById(R.id.youngModelLayout);
        assertEquals(View.VISIBLE, teen.getVisibility());
        Activity entry = SettingActivityTest.opens(teen, BelvetiaYoungModelPage.class);
        UserTap.tap(entry.findViewById(R.id.youngModelButton));
        Activity setKey = next(entry, BelvetiaYoungModelSetKeyPage.class);
        type(setKey, "1234");
        UserTap.tap(setKey.findViewById(R.id.youngModelNext));
        Activity confirm = next(setKey, BelvetiaYoungModelConfirmKeyPage.class);
        // 1243 swaps the last two digits of 1234, so the confirm page must refuse it and start no
        // page.
        type(confirm, "1243");
        UserTap.tap(confirm.findViewById(R.id.youngModelConfirm));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        type(confirm, "1234");
        UserTap.tap(confirm.findViewById(R.id.youngModelConfirm));
        next(confirm, BelvetiaYoungModeClosePage.class);
        assertEquals("1234", BelvetiaCacheData3.INSTANCE.getYoungModelKey());
        // A freshly built login page, with the key still stored, must itself start the locked
        // page.
        next(Robolectric.buildActivity(LoginPageNew.class).setup().get(), BelvetiaYoungModeClosePage.class); // the next login
    }

    /** Starts the page the given one opened, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> page) {
        // getNextStartedActivity removes the intent it returns, so calling next twice on the same
        // page checks the following started page, not the same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Building the page with the captured intent carries over any extras the previous page
        // set.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * key needs at least four characters, or substring throws; anything past the fourth is
     * ignored. For example, 1234 puts 1, 2, 3 and 4 into the four boxes in order.
     */
    static void type(Activity page, String key) {
        int[] boxes = {R.id.youngModelKey1, R.id.youngModelKey2, R.id.youngModelKey3, R.id.youngModelKey4};
        for (int i = 0; i < 4; i++) ((EditText) page.findViewById(boxes[i])).setText(key.substring(i, i + 1));
    }
}
