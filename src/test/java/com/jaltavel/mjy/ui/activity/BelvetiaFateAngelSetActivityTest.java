/*
 * Tests the common settings page's switches. Each switch is drawn with an open or closed image and
 * stored per user on the server under a short key. The first test seeds "l" so the little switch
 * loads open, then turns the system switch on and sees "k" stored. Do-not-disturb sends a non-SVIP
 * user to the member centre without storing "f". The same user, made SVIP, then turns it on. The
 * second test taps the fate angel switch twice and sees "h" go from 1 to 0, with a toast each
 * time.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings → common settings: system messages can be turned on; do-not-disturb is for SVIP members: it leads others to the
 * member centre, and a member turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFateAngelSetActivityTest {
    /**
     * Assigned in each test, so stop() checks it for null.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void systemMessagesTurnOnAndDoNotDisturbNeedsSvip() {
        server = TestBackend.start();
        BackendServer.User user = TestBackend.signIn(server, "13900000014");
        long me = user.userId;
        SettingsPaths.switches(server, me).put("l", 1); // the little switch on: core/settingInfo's answer draws it open
        // Seeded before the page is built, so the page's first settings load already carries the
        // little switch as on.
        BelvetiaFateAngelSetActivity page = Robolectric.buildActivity(BelvetiaFateAngelSetActivity.class).setup().get();
        ImageView system = page.findViewById(R.id.angelAuthSwitch2), little = page.findViewById(R.id.angelAuthSwitch3);
        // The drawn state is read through Robolectric's record of the resource a drawable was made
        // from; once the little switch shows open, the settings have loaded and the taps below act
        // on that state.
        TestBackend.idleUntil(() -> shadowOf(little.getDrawable()).getCreatedFromResId() == R.mipmap.lljytcbl_setting_open);
        UserTap.tap(system);
        TestBackend.idleUntil(() -> shadowOf(system.getDrawable()).getCreatedFromResId() == R.mipmap.lljytcbl_setting_open);
        assertEquals(Integer.valueOf(1), SettingsPaths.switches(server, me).get("k"));
        // Not SVIP yet: the tap leads to the member centre and leaves key "f" unset on the server.
        UserTap.tap(page.findViewById(R.id.angelAuthSwitch4));
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BelvetiaVipMemberCenterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SettingsPaths.switches(server, me).containsKey("f"));
        // svipUntil is in milliseconds; 86,400,000 is 24 × 60 × 60 × 1000, one day past now, and
        // the same page stays open for the next tap.
        user.svipUntil = System.currentTimeMillis() + 86_400_000L; // an SVIP member now
        ImageView disturb = page.findViewById(R.id.angelAuthSwitch4);
        UserTap.tap(disturb);
        TestBackend.idleUntil(() -> shadowOf(disturb.getDrawable()).getCreatedFromResId() == R.mipmap.lljytcbl_setting_open);
        assertEquals(Integer.valueOf(1), SettingsPaths.switches(server, me).get("f"));
    }

    @Test
    public void fateAngelPushTurnsOverOnEachTap() {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000015").userId;
        BelvetiaFateAngelSetActivity page = Robolectric.buildActivity(BelvetiaFateAngelSetActivity.class).setup().get();
        ImageView fate = page.findViewById(R.id.angelAuthSwitch);
        // Each tap flips the stored value: the first sets "h" to 1 with the opened toast, the
        // second sets it back to 0 with the closed toast.
        UserTap.tap(fate);
        TestBackend.idleUntil(() -> "已打开缘分天使推送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(fate.getDrawable()).getCreatedFromResId());
        assertEquals(Integer.valueOf(1), SettingsPaths.switches(server, me).get("h"));
        UserTap.tap(fate);
        TestBackend.idleUntil(() -> "已关闭缘分天使推送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(0), SettingsPaths.switches(server, me).get("h"));
    }
}
