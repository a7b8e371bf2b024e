/*
 * Checks the video price flow for a verified user. The Settings price row must start the price
 * page, which loads the current price from the test backend. Picking another price must update the
 * label, show the success toast, and change both the server's stored price and its count of
 * changes for the day. withText walks the window's view tree to find a picker row by its label,
 * because the rows are matched by text, not by id.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import backend.CallPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From Settings, a verified man changes his video price on the price page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaVisualSettingActivityTest {
    /**
     * A field initialiser runs once per test, since JUnit builds a new instance for each test
     * method; the after-hook stops it.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aVerifiedUserChangesTheVideoPrice() {
        BackendServer.User me = TestBackend.signIn(server, "13900000091");
        // Set on the server record before SettingActivity is built, so the pages read a verified
        // user when they load.
        CallPaths.settings(server, me).realVerified = true;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTap.tap(settings.findViewById(R.id.layout_price_set));
        // Under Robolectric the tap only records the intent; the test checks its target and then
        // builds the price page itself from it.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(BelvetiaVisualSettingActivity.class.getName(), opened.getComponent().getClassName());
        BelvetiaVisualSettingActivity page = Robolectric.buildActivity(BelvetiaVisualSettingActivity.class, opened).setup().get();
        TextView price = page.findViewById(R.id.tv_video_price);
        TestBackend.idleUntil(() -> "30金币/分钟".contentEquals(price.getText()));

        UserTap.tap(page.findViewById(R.id.video_price_set));
        // The search starts at the page window's decor view, so the picker's rows must be inside
        // that window to be found.
        UserTap.tap(withText(page.getWindow().getDecorView(), "50金币/分钟"));
        TestBackend.idleUntil(() -> "50金币/分钟".contentEquals(price.getText()));
        TestBackend.idleUntil(() -> ShadowToast.showedToast("设置成功")); // the page then toasts the reloaded prices
        assertEquals(50, CallPaths.settings(server, me).videoPrice);
        assertEquals(1, CallPaths.settings(server, me).changesToday);
    }

    /** The first view under root showing exactly this text (the price picker's rows). */
    private static View withText(View root, String text) {
        // Depth-first and pre-order: a TextView whose text matches exactly is returned before any
        // view after it, and the first match in child order wins. It returns null when nothing
        // under root matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
