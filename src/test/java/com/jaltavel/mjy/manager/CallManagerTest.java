/*
 * Checks that a man whose coins fall short is asked to recharge and not connected. callHer sets up
 * both accounts on the RoomSetup server, grants camera and microphone, caches a bare page and
 * calls through CallManager. The test then waits for the low-coins toast, and checks that no page
 * was started and that the server logged no call. Each test instance starts its own server in the
 * field initializer, and stop() shuts it down after each test.
 */
package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AppCompatActivity;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.RoomSetup;
import backend.TestBackend;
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
        CallSetup.awaitCallGuard();
        new CallManager().callVideo(page, her.userId, "个人主页");
        return page;
    }

    @Test
    public void tooFewCoinsAsksForARechargeInsteadOfCalling() {
        // Ten coins is the balance under test; the call must be refused without starting a page or
        // reaching the server.
        AppCompatActivity page = callHer(10);
        TestBackend.idleUntil(() -> "您的金币不足哦".equals(ShadowToast.getTextOfLatestToast()));
        // Together these two checks show the refusal happened in the app: no call page was started
        // and the server recorded no call.
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertTrue(CallPaths.calls(server).isEmpty());
    }
}
