package com.jaltavel.mjy.manager;

import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import com.jaltavel.mjy.ui.activity.HomePage;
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

    /** Job 22: the home page's timer sends core/heartbeat, and the reply's location interval (d, seconds) is kept in ms. */
    @Test
    public void homePageKeepsTheSessionOnlineWithHeartbeats() {
        BackendServer.User me = TestBackend.signIn(server, "13800000022");
        SpUtils2.putLong(BelvetiaSpKey.KEY_LOCATION_TIME, 0L);
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(HomePage.class).setup();
        TestBackend.idleUntil(() -> HomePaths.of(server).lastHeartbeat(me.userId) >= before);
        TestBackend.idleUntil(() -> SpUtils2.getLong(BelvetiaSpKey.KEY_LOCATION_TIME) == 30000L);
    }
}
