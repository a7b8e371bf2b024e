package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import backend.ChatSetup;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 100: a member shares the family and invites a user from the chat's more panel; the invitation reaches the user as a
 * private message, and the user's tap on its card in that chat joins them even though the family reviews applications.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyInviteTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void memberInvitesAUserWhoJoins() {
        BackendServer.User owner = signIn(server, "13800004301");
        BackendServer.User me = signIn(server, "13800004302");
        BackendServer.User friend = signIn(server, "13800004303");
        String familyId = family(owner, "星辰家族", me);
        api().editFamilySettings(new belvetia.app.data.bean.FamilyEditSettingReq(owner.userId, familyId, null, null, 1, null, null, null)).blockingFirst();
        signIn(server, "13800004302");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        UserTap.tap(chat.findViewById(R.id.family_chat_share));
        Dialog share = TestBackend.dialogWith(R.id.familyShareTitle);
        assertEquals("邀请好友加入星辰家族", ((TextView) share.findViewById(R.id.familyShareTitle)).getText().toString());
        share.dismiss();

        UserTap.tap(chat.findViewById(R.id.family_chat_invite));
        Dialog panel = TestBackend.dialogWith(R.id.family_invite_list1);
        RecyclerView users = panel.findViewById(R.id.family_invite_list1);
        idleUntil(() -> users.getAdapter().getItemCount() > 0);
        assertEquals(1, users.getAdapter().getItemCount()); // the owner is in a family already
        tapRow(users, 0);
        idleUntil(() -> invited(friend, familyId));

        signIn(server, "13800004303");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ConversationFragment conversations = ChatSetup.openConversationList(home);
        idleUntil(() -> ChatSetup.row(conversations, me.imUserId()) != null);
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        UserTap.tap(ChatSetup.rowView(conversations, me.imUserId()));
        IMNChatActivity page = FamilyTestSupport.next(home, IMNChatActivity.class);
        View[] card = new View[1];
        idleUntil(() -> (card[0] = find(page.getWindow().getDecorView(), v -> v.getId() == R.id.chatPageJoinFamilyView && v.isShown())) != null);
        assertEquals("星辰家族", ((TextView) card[0].findViewById(R.id.joinFamilyName)).getText().toString());
        assertEquals("加入家族", ((TextView) card[0].findViewById(R.id.joinFamilyBtn)).getText().toString());
        UserTap.tap(card[0]);
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(friend.userId, familyId)).blockingFirst().getData().getRole() == 40);
        idleUntil(() -> { // the family's chat opens
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity()) != null; ) {
                if (BelvetiaFamilyChatActivity.class.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    private static boolean invited(BackendServer.User user, String familyId) {
        for (V2TIMMessage m : V2TIMServerState.get().received(user.imUserId())) {
            if (BelvetiaIMNMsgParser.getContent(m).contains("\"familyIdStr\":\"" + familyId + "\"")) return true;
        }
        return false;
    }
}
