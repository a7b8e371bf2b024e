/*
 * Exercises the chat tab's conversation list against the test backend and the simulated IM server
 * state. Messages are injected through V2TIMServerState as if sent by other users, and the looper
 * runs until the list reflects them. Then rows or header rows are tapped to check which activity
 * each one starts. Header rows are found by head type through ChatSetup.headView. The second test
 * also signs out through settings and signs in another account to check what the list keeps.
 */
package com.jaltavel.mjy.ui.fragment;

import static com.tencent.imsdk.conversation.BelvetiaConversationHeadType.FAMILY;
import static com.tencent.imsdk.conversation.BelvetiaConversationHeadType.ONLINE_NOTIFY;
import static com.tencent.imsdk.conversation.BelvetiaConversationHeadType.VISITOR;
import static com.tencent.imsdk.conversation.BelvetiaConversationHeadType.SYSTEM_MESSAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaAccostAideManActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaSystemSecretaryActivity;
import com.jaltavel.mjy.ui.activity.SettingActivity;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import com.jaltavel.mjy.ui.activity.VisiterActivity;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowActivity;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import talnobex.com.zysj.mjy.api.ApiService;
import backend.BackendServer;
import belvetia.im.chat.chatpage.IMNChatActivity;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A message from another user shows in the chat tab's conversation list with its unread count; opening the chat
 * reads it. The header rows show the family group, the visitors, the online notice and the system notices and open their pages;
 * After 退出登录 the next account on the phone sees none of them, nor the last account's notice on 官方号.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    /**
     * Started inside each test, so tearDown stops it only when it was set.
     */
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

        // Two texts from the peer should give an unread count of 2 and leave 在吗 as the last
        // message.
        V2TIMServerState.get().sendText(peer.imUserId(), me.imUserId(), null, "你好");
        V2TIMServerState.get().sendText(peer.imUserId(), me.imUserId(), null, "在吗");
        String id = peer.imUserId();
        // The row can appear before both messages are counted, so the poll waits for the count to
        // reach 2, not just for the row.
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, id) != null && ChatSetup.row(fragment, id).getUnreadCount() == 2);
        assertEquals("在吗", ChatSetup.row(fragment, id).getConversation().getLastMessage().getTextElem().getText());
    }

    @Test
    public void headerRowsShowFamilyAndSystemNotices() {
        server = ChatSetup.start();
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800000106");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "星河家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800000105");
        api.joinFamily(new FamilyJoinReq(me.userId, familyId, 0, 0)).blockingFirst();
        ConversationFragment fragment = ChatSetup.openConversationList();
        TestBackend.idleUntil(() -> text(ChatSetup.headView(fragment, FAMILY), R.id.tv_content).equals("[新人报到]")); // my newcomer card in the group
        // The text goes to the family id as a group with no receiver, so it should replace the
        // newcomer card as the family row's content.
        V2TIMServerState.get().sendText(owner.imUserId(), null, familyId, "今晚一起玩");
        // The notice is JSON sent as UTF-8 bytes from nights_service; its body content is expected
        // as the system row's text.
        String notice = "{\"type\":\"system\",\"body\":{\"content\":\"您的头像已通过审核\"}}";
        V2TIMServerState.get().sendCustom("nights_service", me.imUserId(), null, notice.getBytes(StandardCharsets.UTF_8), null, null, null);

        // Both rows are awaited together so the assertions below read settled rows.
        TestBackend.idleUntil(() -> text(ChatSetup.headView(fragment, FAMILY), R.id.tv_content).equals("今晚一起玩")
                && text(ChatSetup.headView(fragment, SYSTEM_MESSAGE), R.id.tv_content).equals("您的头像已通过审核"));
        assertEquals("星河家族", text(ChatSetup.headView(fragment, FAMILY), R.id.tv_nick));
        // One notice makes the system row's badge read 1.
        assertEquals("1", text(ChatSetup.headView(fragment, SYSTEM_MESSAGE), R.id.tv_unread_num));
        assertNull(ChatSetup.row(fragment, "nights_service")); // the system account is no private chat

        UserTap.tap(ChatSetup.headView(fragment, FAMILY));
        // getNextStartedActivity removes the intent it returns, so each assertion below sees the
        // activity its own tap started.
        ShadowActivity home = Shadows.shadowOf(fragment.requireActivity());
        TestBackend.idleUntil(() -> home.peekNextStartedActivity() != null);
        // The family row opens the chat with the family id under chatId.
        assertEquals(familyId, home.getNextStartedActivity().getStringExtra("chatId"));
        UserTap.tap(ChatSetup.headView(fragment, SYSTEM_MESSAGE));
        assertEquals(BelvetiaSystemSecretaryActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        assertEquals("谁看过我", text(ChatSetup.headView(fragment, VISITOR), R.id.tv_nick));
        UserTap.tap(ChatSetup.headView(fragment, VISITOR));
        assertEquals(VisiterActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        assertEquals("看看谁在线，和她打个招呼", text(ChatSetup.headView(fragment, ONLINE_NOTIFY), R.id.tv_content)); // a man's row
        UserTap.tap(ChatSetup.headView(fragment, ONLINE_NOTIFY));
        assertEquals(BelvetiaAccostAideManActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());

        // I sign out (设置 → 退出登录) and another account, in no family, signs in on this phone: none of my rows
        SettingActivity settings = SettingActivityTest.fromMineTab();
        // Signing out starts from the settings page reached through the Mine tab.
        UserTap.tap(settings.findViewById(R.id.btn_login_out));
        UserTap.tap(TestBackend.dialogWith(com.open.hule.library.R.id.btn_cancel).findViewById(com.open.hule.library.R.id.btn_cancel)); // the question, not a pop-up that came after it
        // Sign-out is confirmed on the backend before another account signs in.
        TestBackend.idleUntil(() -> !server.user(me.userId).loggedIn);
        // The new account is in no family, so its family row must be gone.
        TestBackend.signIn(server, "13800000107");
        ConversationFragment other = ChatSetup.openConversationList();
        // Waiting for the visitor row marks that the header rows are built for the new account.
        TestBackend.idleUntil(() -> ChatSetup.headView(other, VISITOR) != null);
        assertEquals("the family row of the last account", View.GONE, ChatSetup.headView(other, FAMILY).getVisibility());
        // The system row falls back to 系统消息 with no unread badge, so my notice did not carry over
        // to the new account.
        assertEquals("系统消息", text(ChatSetup.headView(other, SYSTEM_MESSAGE), R.id.tv_content));
        assertEquals(View.GONE, ChatSetup.headView(other, SYSTEM_MESSAGE).findViewById(R.id.layout_unread_num).getVisibility());
        UserTap.tap(ChatSetup.headView(other, SYSTEM_MESSAGE)); // 官方号
        // The official page is built from the intent the tap started, and its first child must
        // show the default text, not my notice.
        Activity official = Robolectric.buildActivity(BelvetiaSystemSecretaryActivity.class, Shadows.shadowOf(other.requireActivity()).getNextStartedActivity()).setup().get();
        assertEquals("系统消息", text(((ViewGroup) official.findViewById(R.id.systemSecretaryParent)).getChildAt(0), R.id.tv_content));
    }

    /**
     * Returns "" when the row is absent, so the polls above can compare while a row is still
     * missing.
     */
    private static String text(View row, int id) {
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingRowOpensChatAndReadsIt() {
        server = ChatSetup.start();
        String peer = TestBackend.signIn(server, "13800000104").imUserId();
        String me = TestBackend.signIn(server, "13800000103").imUserId();
        ConversationFragment fragment = ChatSetup.openConversationList();
        V2TIMServerState.get().sendText(peer, me, null, "看到回我");
        // One unread is awaited before tapping, so the later drop to 0 comes from opening the
        // chat.
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, peer) != null && ChatSetup.row(fragment, peer).getUnreadCount() == 1);

        UserTap.tap(ChatSetup.rowView(fragment, peer));
        // The intent is taken, not peeked, so it can be handed to buildActivity.
        Intent opened = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(peer, opened.getStringExtra(IMNChatActivity.EXTRA_USER_ID));
        assertEquals("测试0104", opened.getStringExtra(IMNChatActivity.EXTRA_USER_NAME)); // the nickname the backend handed to IM
        // Building and setting up the chat activity is what the unread drop below is awaited on.
        Robolectric.buildActivity(IMNChatActivity.class, opened).setup();
        TestBackend.idleUntil(() -> ChatSetup.row(fragment, peer).getUnreadCount() == 0);
        // ChatSetup.unread checks the count again outside the row.
        assertEquals(0, ChatSetup.unread(peer));
    }
}
