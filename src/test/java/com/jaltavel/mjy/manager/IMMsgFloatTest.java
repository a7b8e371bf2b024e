/*
 * Checks the in-app floating notice. Two accounts sign in on the chat server, the home page is
 * opened on the conversation list, and it is switched to its first bottom tab. Then the peer sends
 * a text to me. The test waits for the float view, checks that it shows the sent text, taps it,
 * and checks that the chat page was started with the peer's IM id.
 */
package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Away from the chat tab, a new message shows as a floating notice; tapping it opens the chat with the sender. */
@RunWith(RobolectricTestRunner.class)
public class IMMsgFloatTest {
    private BackendServer server;

    @After
    public void tearDown() {
        // The server is created inside the test body, so it is still null here if the test failed
        // before that point.
        if (server != null) server.stop();
    }

    @Test
    public void newMessageFloatsAndOpensChat() {
        server = ChatSetup.start();
        String peer = TestBackend.signIn(server, "13800000702").imUserId();
        String me = TestBackend.signIn(server, "13800000701").imUserId();
        HomePage home = (HomePage) ChatSetup.openConversationList().requireActivity();
        // Leaving the chat tab matters, since only away from it does a new message show as a
        // floating notice rather than only in the list.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(0)); // back to the Fate tab

        V2TIMServerState.get().sendText(peer, me, null, "今晚有空吗");
        // The float view is attached only once the message arrives, so findViewById returns null
        // until then and the main looper is idled until it does not.
        TestBackend.idleUntil(() -> home.findViewById(R.id.pushInAppFloatMsg) != null);
        View notice = home.findViewById(R.id.pushInAppParent);
        assertEquals("今晚有空吗", ((TextView) home.findViewById(R.id.pushInAppFloatMsg).findViewById(R.id.pushInAppMsg)).getText().toString());
        UserTap.tap(notice);
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(IMNChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer, opened.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
    }
}
