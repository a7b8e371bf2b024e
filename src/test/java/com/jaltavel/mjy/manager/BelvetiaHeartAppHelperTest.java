package com.jaltavel.mjy.manager;

import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import android.widget.LinearLayout;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.SettingActivity;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey;
import talnobex.belvetia.chat.app.utils.SpUtils2;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaHeartAppHelperTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The home page's timer sends core/heartbeat, and the reply's location interval (d, seconds) is kept in ms; after a log out and a new login the new home page's heartbeats go on when the old page ends. */
    @Test
    public void homePageKeepsTheSessionOnlineWithHeartbeats() {
        BackendServer.User me = TestBackend.signIn(server, "13800000022");
        SpUtils2.putLong(BelvetiaSpKey.KEY_LOCATION_TIME, 0L);
        long before = System.currentTimeMillis();
        ActivityController<HomePage> old = Robolectric.buildActivity(HomePage.class).setup();
        TestBackend.idleUntil(() -> HomePaths.of(server).lastHeartbeat(me.userId) >= before);
        TestBackend.idleUntil(() -> SpUtils2.getLong(BelvetiaSpKey.KEY_LOCATION_TIME) == 30000L);

        UserTap.tap(((LinearLayout) old.get().findViewById(R.id.homePageBottomMenuParent)).getChildAt(4)); // Mine → settings → log out
        LinearLayout tabs = old.get().findViewById(R.id.mineTabContainerList);
        TestBackend.idleUntil(() -> tabs.findViewWithTag(R.mipmap.lljytcbl_mine_setting_icon) != null);
        SettingActivity settings = SettingActivityTest.opens(tabs.findViewWithTag(R.mipmap.lljytcbl_mine_setting_icon), SettingActivity.class);
        UserTap.tap(settings.findViewById(R.id.btn_login_out));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(com.open.hule.library.R.id.btn_cancel));
        TestBackend.idleUntil(() -> !me.loggedIn);
        TestBackend.signIn(server, "13800000022"); // a quick login again
        Robolectric.buildActivity(HomePage.class).setup();
        old.destroy(); // the cleared task's old page ends after the new one is up
        long later = System.currentTimeMillis() + 2000; // past the beat the new timer's first tick sends
        TestBackend.idleUntil(() -> HomePaths.of(server).lastHeartbeat(me.userId) >= later);
    }
}
