package talnobex.com.zysj.mjy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.LoginPageNew;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import com.jaltavel.mjy.ui.activity.BelvetiaPrivateSetActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.data.CacheData;

/** A refusal of the server reaches the app's own handling of its code, also on a path whose answer bean has required fields. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSettingUtilTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void expiredLoginEndsTheSessionWithTheServersMessage() {
        BackendServer.User me = TestBackend.signIn(server, "13800002727");
        assertTrue(CacheData.INSTANCE.isLogin());
        BelvetiaCacheData3.INSTANCE.setLogonHome(true); // the user had reached home
        me.loggedIn = false; // the server ended the session
        Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup(); // core/getSettingInfo, answered with code 2
        android.app.Dialog timedOut = TestBackend.dialogWith(R.id.forbidMsgTvTwo);
        assertFalse(CacheData.INSTANCE.isLogin());
        assertEquals(0L, CacheData.INSTANCE.getMUserId());
        assertEquals("登陆超时，请重新登陆", ((TextView) timedOut.findViewById(R.id.forbidMsgTvTwo)).getText().toString());
        UserTap.tap(timedOut.findViewById(R.id.forbidBtTwo));
        SettingActivityTest.started(LoginPageNew.class);
    }
}
