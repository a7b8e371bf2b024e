package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleFor;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.LivePaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.LiveActivity;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.conversation.BelvetiaConversationHeadType;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The patriarch opens the family chat from the chat tab's family row, whose badge counts what others sent and is gone once
 * the chat is read; in the chat he sees two messages of one second in the order sent, who is online, and no message banner over it when a
 * private message comes; he welcomes a newcomer on their card (once), talks to the family and opens the @ picker;
 * And a share: a member's live told to the family shows as its row, whose 去看看 opens the live, and as the chat tab's family row.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyChatActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void welcomesTheNewcomerAndTalksToTheFamily() {
        BackendServer.User owner = signIn(server, "13800003201");
        BackendServer.User member = signIn(server, "13800003202");
        String familyId = family(owner, "晚舟家族", member);
        signIn(server, "13800003201");
        V2TIMServerState.get().sendText(member.imUserId(), null, familyId, "早");
        V2TIMServerState.get().sendText(member.imUserId(), null, familyId, "晚"); // in the same second as 早

        // the chat tab's family row shows 晚 (pom.xml: a process of its own, no earlier test's chat reads the group)
        ConversationFragment chats = ChatSetup.openConversationList();
        idleUntil(() -> ChatSetup.headView(chats, BelvetiaConversationHeadType.FAMILY) != null && ((TextView) ChatSetup.headView(chats,
                BelvetiaConversationHeadType.FAMILY).findViewById(R.id.tv_content)).getText().toString().equals("晚"));
        // what others sent (the member's 新人报到, 早 and 晚), not my welcome (the server's, in my name)
        long others = V2TIMServerState.get().received(owner.imUserId()).stream().filter(m -> familyId.equals(m.getGroupID())).count();
        assertEquals(others + "", unread(chats));
        UserTap.tap(ChatSetup.headView(chats, BelvetiaConversationHeadType.FAMILY));
        BelvetiaFamilyChatActivity chat = next(chats.requireActivity(), BelvetiaFamilyChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.family_chat_recycler);
        idleUntil(() -> ((TextView) chat.findViewById(R.id.family_chat_title)).getText().toString().equals("晚舟家族(2)"));
        View early = row(list, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("：早"));
        assertTrue(list.getChildAdapterPosition(early) < list.getChildAdapterPosition(row(list, v -> v instanceof TextView
                && ((TextView) v).getText().toString().endsWith("：晚")))); // in the order sent
        idleUntil(() -> unread(chats).equals("0")); // read: the badge is gone
        V2TIMServerState.get().sendText(member.imUserId(), owner.imUserId(), null, "在吗"); // a private message: no banner over the chat
        idleFor(1000);
        assertNull(chat.findViewById(R.id.pushInAppParent));
        idleUntil(() -> ((TextView) chat.findViewById(R.id.family_chat_online_num)).getText().toString().equals("2人在线"));
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.family_chat_online_list)).getAdapter().getItemCount());
        View[] card = new View[1];
        idleUntil(() -> (card[0] = row(list, v -> v.getId() == R.id.one_self_text && ((TextView) v).getText().toString().contains(member.nickname))) != null);
        UserTap.tap(card[0].findViewById(R.id.one_self_btn));
        idleUntil(() -> received(member, "欢迎 @" + member.nickname));
        idleFor(1600);
        UserTap.tap(card[0].findViewById(R.id.one_self_btn));
        idleUntil(() -> "您已经欢迎过Ta了".equals(ShadowToast.getTextOfLatestToast()));

        EditText input = chat.findViewById(R.id.family_chat_input);
        input.setText("@");
        assertEquals(BelvetiaFamilyMemberAtActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        input.setText("大家好");
        UserTap.tap(chat.findViewById(R.id.family_chat_send));
        idleUntil(() -> row(list, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("我：大家好")) != null);
        assertTrue(received(member, "大家好"));

        // the member goes live and tells the family (the anchor's 通知家族); 去看看 on its row takes me into the live
        LivePaths.startLive(server, member, "夜曲");
        TestBackend.postFromAnotherDevice(server, "group/sendStartLiveFamilyMsg", "{\"a\":" + member.userId + "}");
        View[] share = new View[1];
        idleUntil(() -> (share[0] = row(list, v -> v.getId() == R.id.liveshare_text && ((TextView) v).getText().toString().equals(member.nickname + "正在直播「夜曲」"))) != null);
        assertEquals("去看看", ((TextView) share[0].findViewById(R.id.liveshare_btn)).getText().toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserTap.tap(share[0].findViewById(R.id.liveshare_btn));
        idleUntil(() -> Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        Intent live = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(member.userId, live.getLongExtra("userId", 0));
        // the chat tab's family row: the share's short text; the share came to the open chat, so it is read
        idleUntil(() -> ((TextView) ChatSetup.headView(chats, BelvetiaConversationHeadType.FAMILY).findViewById(R.id.tv_content))
                .getText().toString().equals("[直播分享]" + member.nickname + "正在直播"));
        assertEquals("0", unread(chats));
    }

    private static String unread(ConversationFragment chats) {
        View row = ChatSetup.headView(chats, BelvetiaConversationHeadType.FAMILY);
        return ((TextView) row.findViewById(R.id.tv_unread_num)).getText().toString();
    }

    private static boolean received(BackendServer.User user, String text) {
        for (V2TIMMessage m : V2TIMServerState.get().received(user.imUserId())) {
            if (m.getTextElem() != null && m.getTextElem().getText().startsWith(text)) return true;
        }
        return false;
    }
}
