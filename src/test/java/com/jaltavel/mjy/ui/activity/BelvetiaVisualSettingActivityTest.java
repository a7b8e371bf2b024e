package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import backend.CallPaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaVisualSettingActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aVerifiedUserChangesTheVideoPrice() {
        BackendServer.User me = TestBackend.signIn(server, "13900000091");
        CallPaths.settings(server, me).realVerified = true;
        BelvetiaVisualSettingActivity page = Robolectric.buildActivity(BelvetiaVisualSettingActivity.class).setup().get();
        TextView price = page.findViewById(R.id.tv_video_price);
        TestBackend.idleUntil(() -> "30金币/分钟".contentEquals(price.getText()));

        page.findViewById(R.id.video_price_set).performClick();
        withText(page.getWindow().getDecorView(), "50金币/分钟").performClick();
        TestBackend.idleUntil(() -> "50金币/分钟".contentEquals(price.getText()));
        assertEquals(50, CallPaths.settings(server, me).videoPrice);
        assertEquals(1, CallPaths.settings(server, me).changesToday);
    }

    /** The first view under root showing exactly this text (the price picker's rows). */
    private static View withText(View root, String text) {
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
