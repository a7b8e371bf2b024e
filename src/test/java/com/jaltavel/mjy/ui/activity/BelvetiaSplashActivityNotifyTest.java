/*
 * Simulates a tap on a chat notification at a cold start for a user who has already agreed and
 * logged in. The splash intent carries fromNotify, the receiver's id and the sender's id and name.
 * The splash must start HomePage with the sender passed on as chatUserId and chatUserName, and
 * HomePage, once created, must start IMNChatActivity for that sender. Both cache flags are set
 * first so the splash skips the agreement and login paths.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendServer;
import belvetia.im.chat.chatpage.IMNChatActivity;
import backend.TestBackend;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;

/** A logged-in user taps a chat notification; the app starts at the splash, goes home and opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSplashActivityNotifyTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void chatNotificationOpensHomeWithTheSender() {
        // The sender is signed in before the receiver; the intent below carries the receiver's id
        // as myselfId.
        BackendServer.User sender = TestBackend.signIn(server, "13800007777");
        BackendServer.User me = TestBackend.signIn(server, "13800008888");
        BelvetiaCacheData3.INSTANCE.setShowStartAgreement(true); // agreed on an earlier start
        BelvetiaCacheDataUtils.INSTANCE.setLoginState(true);     // reached home on an earlier start
        // userId goes as a String, matching the String extras compared below, while myselfId goes
        // as the raw long.
        Intent tap = new Intent().putExtra("fromNotify", true).putExtra("myselfId", me.userId)
                .putExtra("userId", String.valueOf(sender.userId)).putExtra("userName", sender.nickname);
        BelvetiaSplashActivity splash = Robolectric.buildActivity(BelvetiaSplashActivity.class, tap).setup().get();
        // Read straight after setup, so the test requires the splash to start home during setup
        // with no idling.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(sender.userId), home.getStringExtra("chatUserId"));
        assertEquals(sender.nickname, home.getStringExtra("chatUserName"));
        // HomePage is built from the intent the splash started, so the chat extras reach it.
        HomePage page = Robolectric.buildActivity(HomePage.class, home).setup().get();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(IMNChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(sender.userId), chat.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
    }
}
