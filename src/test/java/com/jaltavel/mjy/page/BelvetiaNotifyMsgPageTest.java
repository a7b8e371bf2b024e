/*
 * Checks the message notification settings page against a chat server. With the in-app switch off,
 * a new message only raises the peer row's unread count to 1 and no banner appears. With the
 * switch on again, a banner appears. The red-voice switch flips the cached flag and the value the
 * server keeps. The conversation list stays open behind the settings page, so its unread count can
 * be read, and the app leaves the chat tab first so that a banner could show.
 */
package com.jaltavel.mjy.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;
import backend.BackendServer;
import backend.ChatSetup;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.data.CacheData;

/** The in-app notice switch of the message notification settings stops and restarts the new-message banner; the red-voice switch is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaNotifyMsgPageTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void inAppNoticeSwitchStopsAndRestartsBanner() {
        server = ChatSetup.start();
        String peer = TestBackend.signIn(server, "13800000802").imUserId();
        String me = TestBackend.signIn(server, "13800000801").imUserId();
        ConversationFragment list = ChatSetup.openConversationList();
        UserTap.tap(((LinearLayout) list.requireActivity().findViewById(R.id.homePageBottomMenuParent)).getChildAt(0)); // leave the chat tab
        Activity settings = Robolectric.buildActivity(BelvetiaNotifyMsgPage.class).setup().get();

        UserTap.tap(settings.findViewById(R.id.appPushSwitch)); // off
        V2TIMServerState.get().sendText(peer, me, null, "一");
        // Waiting for unread count 1 proves the first message arrived before the banner's absence
        // is checked; without it the null check could pass only because nothing had arrived yet.
        TestBackend.idleUntil(() -> ChatSetup.row(list, peer) != null && ChatSetup.row(list, peer).getUnreadCount() == 1);
        assertNull(settings.findViewById(R.id.pushInAppParent));

        UserTap.tap(settings.findViewById(R.id.appPushSwitch)); // on again
        V2TIMServerState.get().sendText(peer, me, null, "二");
        TestBackend.idleUntil(() -> settings.findViewById(R.id.pushInAppParent) != null);

        // The starting value is read, not assumed, so the test holds whichever way the switch
        // starts.
        boolean redVoice = CacheData.INSTANCE.getRedvoice();
        UserTap.tap(settings.findViewById(R.id.redvoiceSwitch)); // the red-voice switch turns over, kept by the server
        TestBackend.idleUntil(() -> CacheData.INSTANCE.getRedvoice() != redVoice);
        // The server's switch o holds 1 when red voice ends up on and 0 when off; for example,
        // starting false, the tap makes it true and the server should hold 1.
        assertEquals(Integer.valueOf(redVoice ? 0 : 1), SettingsPaths.switches(server, Long.parseLong(me)).get("o"));
    }
}
