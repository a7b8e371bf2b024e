package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import backend.BackendServer;
import backend.CallPaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.jaltavel.mjy.ui.activity.CallActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {
    private final BackendServer server = RoomSetup.start();
    private static long lastAttempt;
    private BackendServer.User her, me;

    @After
    public void stop() {
        server.stop();
    }

    /** A man with coins on a page of the app calls a verified woman (the profile's call button). */
    private AppCompatActivity callHer(long coins) {
        her = TestBackend.signIn(server, "13900000031");
        her.gender = 0;
        CallPaths.settings(server, her).realVerified = true;
        me = RoomSetup.signInWithIm(server, "13900000032");
        me.balance = coins; // coins recharged earlier, as the server keeps them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BelvetiaZyBaseAgent.cacheActivity(page); // as every app page does when it opens
        // CallManager drops an attempt within 2 s of the previous one (static, so also one from the test before)
        long wait = 2100 - (System.currentTimeMillis() - lastAttempt);
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastAttempt = System.currentTimeMillis();
        new CallManager().callVideo(page, her.userId, "个人主页");
        return page;
    }

    @Test
    public void videoCallPassesTheChecksAndOpensTheCallingPage() {
        AppCompatActivity page = callHer(100);
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(her.userId, started.getLongExtra("user_id", 0));
        assertEquals("30", started.getStringExtra("price"));
        assertEquals(me.userId, CallPaths.calls(server).get(0).payer);
    }

    @Test
    public void tooFewCoinsAsksForARechargeInsteadOfCalling() {
        AppCompatActivity page = callHer(10);
        TestBackend.idleUntil(() -> "您的金币不足哦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertTrue(CallPaths.calls(server).isEmpty());
    }
}
