package com.jaltavel.mjy.ui.fragment;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the chat tab's sort menu puts the conversations waiting for my reply, or for the peer's, first. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabFragmentTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void sortMenuPutsPendingRepliesFirst() {
        server = ChatSetup.start();
        String waitsForMe = TestBackend.signIn(server, "13800000402").imUserId();
        String waitsForPeer = TestBackend.signIn(server, "13800000403").imUserId();
        String me = TestBackend.signIn(server, "13800000401").imUserId();
        ConversationFragment list = ChatSetup.openConversationList();
        ChatTabFragment tab = (ChatTabFragment) list.requireParentFragment();
        V2TIMServerState.get().sendText(waitsForMe, me, null, "在吗");
        V2TIMServerState.get().sendText(me, waitsForPeer, null, "你好呀"); // newest: first by time
        TestBackend.idleUntil(() -> first(list).equals(waitsForPeer) && ChatSetup.row(list, waitsForMe) != null);

        tab.requireView().findViewById(R.id.chat_paixu4).performClick(); // 待我回复
        TestBackend.idleUntil(() -> first(list).equals(waitsForMe));
        tab.requireView().findViewById(R.id.chat_paixu5).performClick(); // 待对方回复
        TestBackend.idleUntil(() -> first(list).equals(waitsForPeer));
        assertEquals(5, talnobex.com.zysj.mjy.data.CacheData.INSTANCE.getSortType());
    }

    /** User id of the first conversation row (after the header rows), or "". */
    private static String first(ConversationFragment list) {
        for (com.tencent.imsdk.conversation.IMConversation c : list.getAdapter().getData()) {
            if (!c.isHeadConversation()) return c.getConversation().getUserID();
        }
        return "";
    }
}
