package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import talnobex.belvetia.chat.app.utils.Constants;

/** Settings → privacy: switches start as the server keeps them, and a tap changes the setting on the server; 个性化授权 stays on. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaPrivateSetActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void switchesFollowAndChangeTheServerSettings() {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000009").userId;
        SettingsPaths.switches(server, me).put("i", 1); // anonymous identity on, from an earlier visit
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        ImageView anonymous = page.findViewById(R.id.anonymousSwitch);
        TestBackend.idleUntil(() -> Constants.anonymousSwitch == 1);
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(anonymous.getDrawable()).getCreatedFromResId());
        ImageView location = page.findViewById(R.id.locationSwitch);
        UserTap.tap(location);
        TestBackend.idleUntil(() -> Integer.valueOf(1).equals(SettingsPaths.switches(server, me).get("d")));
        TestBackend.idleUntil(() -> Constants.locationSwitch == 1);
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(location.getDrawable()).getCreatedFromResId());

        UserTap.tap(page.findViewById(R.id.huaWeiAuthorLayout)); // 个性化授权: the server keeps it, and the page opened again shows it on
        TestBackend.idleUntil(() -> Integer.valueOf(1).equals(SettingsPaths.switches(server, me).get("hwMsgAuth")));
        TestBackend.idleUntil(() -> "系统已将你推荐给女用户".equals(ShadowToast.getTextOfLatestToast()));
        BelvetiaPrivateSetActivity again = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        assertEquals(R.mipmap.lljytcbl_setting_open, shadowOf(((ImageView) again.findViewById(R.id.huaWeiAuthorSwitch)).getDrawable()).getCreatedFromResId());
    }
}
