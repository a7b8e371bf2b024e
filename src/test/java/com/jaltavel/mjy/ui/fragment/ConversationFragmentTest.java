package com.jaltavel.mjy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import backend.BackendServer;
import belvetia.im.chat.chatpage.IMNChatActivity;
import backend.ChatSetup;
import backend.TestBackend;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 23: a message from another user shows in the chat tab's conversation list with its unread count; opening the chat reads it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void incomingMessageShowsWithUnreadCount() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000102");
        BackendServer.User me = TestBackend.signIn(server, "13800000101");
        ConversationFragment fragment = ChatSetup.openConversationList();

        V2TIMServerState.get().sendText(peer.imUserId(), me.imUserId(), null, "你好");
        V2TIMServerState.get().sendText(peer.imUserId(), me.imUserId(), null, "在吗");
        String id = peer.imUserId();
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, id) != null && ChatSetup.row(fragment, id).getUnreadCount() == 2);
        assertEquals("在吗", ChatSetup.row(fragment, id).getConversation().getLastMessage().getTextElem().getText());
    }

    @Test
    public void tappingRowOpensChatAndReadsIt() {
        server = ChatSetup.start();
        String peer = TestBackend.signIn(server, "13800000104").imUserId();
        String me = TestBackend.signIn(server, "13800000103").imUserId();
        ConversationFragment fragment = ChatSetup.openConversationList();
        V2TIMServerState.get().sendText(peer, me, null, "看到回我");
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, peer) != null && ChatSetup.row(fragment, peer).getUnreadCount() == 1);

        ChatSetup.rowView(fragment, peer).performClick();
        Intent opened = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(peer, opened.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
        assertEquals("测试0104", opened.getStringExtra(IMNChatActivity.EXTRA_USER_NAME)); // the nickname the backend handed to IM
        Robolectric.buildActivity(IMNChatActivity.class, opened).setup();
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, peer).getUnreadCount() == 0);
        assertEquals(0, ChatSetup.unread(peer));
    }
}
