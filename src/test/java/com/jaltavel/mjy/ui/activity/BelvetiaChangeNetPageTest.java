package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;

/** The line in use fails its check, the login page offers the switch, the user picks the other line. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChangeNetPageTest {
    private final BackendServer server = TestBackend.start();
    private final BackendServer other = BackendServer.start();

    @After
    public void stop() {
        server.stop();
        other.stop();
    }

    @Test
    public void hijackedLineOffersTheSwitchToTheOtherLine() {
        HomePaths lines = HomePaths.of(server);
        lines.addNode("线路一", server, "10.0.0.1"); // the host of the line in use resolves elsewhere than listed
        lines.addNode("线路二", other, "127.0.0.1");
        BelvetiaCacheData3.INSTANCE.setChangeNetInfo(lines.nodeInfo()); // the list the app kept from its last download
        LoginPageNew login = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        TestBackend.idleUntil(() -> login.findViewById(R.id.loginChangeNetParentContainer).getVisibility() == View.VISIBLE);
        UserTap.tap(login.findViewById(R.id.loginChangeNet));
        BelvetiaChangeNetPage page = Robolectric.buildActivity(BelvetiaChangeNetPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
        LinearLayout rows = page.findViewById(R.id.changeNetContainer);
        assertEquals(2, rows.getChildCount());
        UserTap.tap(rows.getChildAt(0)); // the failing line can't be chosen
        UserTap.tap(page.findViewById(R.id.changeNetButton));
        assertEquals(server.baseUrl(), BelvetiaCacheData3.INSTANCE.getRequestDomain());
        UserTap.tap(rows.getChildAt(1));
        UserTap.tap(page.findViewById(R.id.changeNetButton));
        assertEquals(other.baseUrl(), BelvetiaCacheData3.INSTANCE.getRequestDomain());
        TestBackend.idleUntil(() -> BelvetiaCacheData3.INSTANCE.getFishConfigInfo().contains(other.baseUrl())); // login/checkServer on the new line
    }
}
