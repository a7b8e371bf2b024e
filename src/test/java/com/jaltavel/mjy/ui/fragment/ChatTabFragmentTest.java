package com.jaltavel.mjy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import backend.BackendServer;
import belvetia.app.data.bean.IntimacyLevelInfo;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.tencent.imsdk.conversation.BelvetiaConversationInitHelper;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat tab's sort menu puts the conversations waiting for my reply, or for the peer's, first; sorted by
 * intimacy, the peer I chatted with comes before a newer message from a stranger.
 */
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

        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu)); // the sort menu
        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu4)); // 待我回复
        TestBackend.idleUntil(() -> first(list).equals(waitsForMe));
        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu)); // the sort menu
        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu5)); // 待对方回复
        TestBackend.idleUntil(() -> first(list).equals(waitsForPeer));
        assertEquals(5, talnobex.com.zysj.mjy.data.CacheData.INSTANCE.getSortType());
    }

    @Test
    public void intimacySortPutsChatPartnerFirst() {
        server = ChatSetup.start();
        String partner = TestBackend.signIn(server, "13800000405").imUserId();
        String stranger = TestBackend.signIn(server, "13800000406").imUserId();
        String me = TestBackend.signIn(server, "13800000404").imUserId();
        ConversationFragment list = ChatSetup.openConversationList();
        ChatTabFragment tab = (ChatTabFragment) list.requireParentFragment();
        V2TIMServerState.get().sendText(stranger, me, null, "在吗");
        V2TIMServerState.get().sendText(partner, me, null, "认识一下");
        TestBackend.idleUntil(() -> info(partner) != null && info(stranger) != null); // the list has its users' base info
        UserTap.tap(ChatSetup.rowView(list, partner)); // the chat page: my reply goes through the backend's send check
        IMNChatActivity chat = Robolectric.buildActivity(IMNChatActivity.class, Shadows.shadowOf(list.requireActivity()).getNextStartedActivity()).setup().get();
        TestBackend.idleUntil(() -> chat.getUserBaseInfo() != null);
        ((EditText) chat.findViewById(R.id.chatPageInput)).setText("你好呀");
        UserTap.tap(chat.findViewById(R.id.chatPageSend));
        TestBackend.idleUntil(() -> info(partner).getB() == 1);
        V2TIMServerState.get().sendText(stranger, me, null, "还在吗"); // newest: first by time
        TestBackend.idleUntil(() -> first(list).equals(stranger));
        assertEquals(0, info(stranger).getB());
        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu)); // the sort menu
        UserTap.tap(tab.requireView().findViewById(R.id.chat_paixu2)); // 按亲密度排序
        TestBackend.idleUntil(() -> first(list).equals(partner));
    }

    /** Intimacy and online state of a peer as the list keeps them (core/batchUserInfoV2). */
    private static IntimacyLevelInfo info(String userId) {
        return BelvetiaConversationInitHelper.INSTANCE.getConversationInfo(Long.parseLong(userId));
    }

    /** User id of the first conversation row (after the header rows), or "". */
    private static String first(ConversationFragment list) {
        for (com.tencent.imsdk.conversation.IMConversation c : list.getAdapter().getData()) {
            if (!c.isHeadConversation()) return c.getConversation().getUserID();
        }
        return "";
    }
}
