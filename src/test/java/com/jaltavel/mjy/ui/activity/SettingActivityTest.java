package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.data.CacheData;

/** Settings → log out: the retention dialog's leave button signs out on the server and opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void logOutSignsOutAndOpensLogin() {
        server = TestBackend.start();
        long id = TestBackend.signIn(server, "13900000001").userId;
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        page.findViewById(R.id.btn_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.open.hule.library.R.id.btn_cancel).performClick();
        TestBackend.idleUntil(() -> !server.user(id).loggedIn);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginPageNew.class.getName(), next.getComponent().getClassName());
        assertFalse(CacheData.INSTANCE.isLogin());
    }
}
