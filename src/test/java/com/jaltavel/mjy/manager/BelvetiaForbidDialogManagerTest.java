package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaPrivateSetActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.data.CacheData;

/** Job 157: the server ends a session (a login on another phone, a ban) and the app tells the user and logs out. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaForbidDialogManagerTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aLoginOnAnotherPhoneKicksThisOneOffline() {
        TestBackend.signIn(server, "13800001570");
        TestBackend.postFromAnotherDevice(server, "login/gettelcode", "{\"a\":\"13800001570\"}");
        JsonObject other = TestBackend.postFromAnotherDevice(server, "login/login",
                "{\"b\":1,\"c\":\"13800001570\",\"e\":\"" + server.lastSmsCode("13800001570") + "\"}");
        assertEquals(0, other.get("code").getAsInt());
        BelvetiaPrivateSetActivity page = Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup().get();
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("BelvetiaKickOfflineDialogDebebdde") != null);
        assertEquals(0L, CacheData.INSTANCE.getMUserId());
    }

    @Test
    public void aBannedAccountIsToldWhyAndLoggedOut() {
        TestBackend.signIn(server, "13800001571").banReason = "发布违规内容";
        Robolectric.buildActivity(BelvetiaPrivateSetActivity.class).setup();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.forbidMsgTvThree) != null);
        assertEquals("您的账号因违规已被封禁", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.forbidMsgTvThree)).getText().toString());
        assertFalse(CacheData.INSTANCE.isLogin());
    }
}
