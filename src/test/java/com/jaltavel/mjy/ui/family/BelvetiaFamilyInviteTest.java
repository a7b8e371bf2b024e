/*
 * Three tests cover how users come into a family. A member shares the family, invites the one
 * eligible user, and that user joins by tapping the invitation card in the private chat. A woman
 * in no family is led by start-up pop-ups and the chat tab's guide to the family plaza and joins
 * from its recommendation. The invite panel's follower tab is also checked. Joining is confirmed
 * each time by the role the family home page reports, and the private helper `invited` scans IM
 * messages for the family id.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.tapRow;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.LinearLayout;
import androidx.fragment.app.DialogFragment;
import backend.RoomSetup;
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
 * A member shares the family and invites a user from the chat's more panel; the invitation reaches the user as a
 * private message, and the user's tap on its card in that chat joins them even though the family reviews applications.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyInviteTest {
    /**
     * Stub server per test instance, stopped after each test.
     */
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
        // The owner changes the family's settings before the invite; the join at the end must go
        // through with them in place.
        api().editFamilySettings(new belvetia.app.data.bean.FamilyEditSettingReq(owner.userId, familyId, null, null, 1, null, null, null)).blockingFirst();
        // Makes `me` the current user again after the friend and the owner's calls.
        signIn(server, "13800004302");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        UserTap.tap(chat.findViewById(R.id.family_chat_share));
        Dialog share = TestBackend.dialogWith(R.id.familyShareTitle);
        assertEquals("邀请好友加入星辰家族", ((TextView) share.findViewById(R.id.familyShareTitle)).getText().toString());
        // The share dialog is only checked for its title, then closed so the invite panel can
        // open.
        share.dismiss();

        UserTap.tap(chat.findViewById(R.id.family_chat_invite));
        Dialog panel = TestBackend.dialogWith(R.id.family_invite_list1);
        RecyclerView users = panel.findViewById(R.id.family_invite_list1);
        idleUntil(() -> users.getAdapter().getItemCount() > 0);
        assertEquals(1, users.getAdapter().getItemCount()); // the owner is in a family already
        tapRow(users, 0);
        // The invitation is sent as an IM message to the friend; the wait ends when one carrying
        // this family id arrives.
        idleUntil(() -> invited(friend, familyId));
        ConversationFragment mine = ChatSetup.openConversationList(); // each side's chat tab row reads its own words
        // The sender's conversation row shows the invitation from their side, in the first person.
        idleUntil(() -> text(mine.requireView(), "[家族邀请]我邀请" + friend.nickname + "加入家族") != null);

        signIn(server, "13800004303");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ConversationFragment conversations = ChatSetup.openConversationList(home);
        idleUntil(() -> text(conversations.requireView(), "[家族邀请]" + me.nickname + "邀请你加入家族") != null);
        // Drains activities the home page started itself, so the next started activity is the chat
        // page the tap opens.
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        UserTap.tap(ChatSetup.rowView(conversations, me.imUserId()));
        IMNChatActivity page = FamilyTestSupport.next(home, IMNChatActivity.class);
        View[] card = new View[1];
        // The card is looked up through the whole window and must be shown, not only present.
        idleUntil(() -> (card[0] = find(page.getWindow().getDecorView(), v -> v.getId() == R.id.chatPageJoinFamilyView && v.isShown())) != null);
        assertEquals("星辰家族", ((TextView) card[0].findViewById(R.id.joinFamilyName)).getText().toString());
        assertEquals("加入家族", ((TextView) card[0].findViewById(R.id.joinFamilyBtn)).getText().toString());
        assertEquals(me.nickname + "邀请" + friend.nickname + "加入家族", ((TextView) card[0].findViewById(R.id.joinFamilyContent)).getText().toString());
        UserTap.tap(card[0]);
        // The friend joins at once: the home page data reports role 40 for them, the same value
        // the plaza join waits for.
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(friend.userId, familyId)).blockingFirst().getData().getRole() == 40);
        idleUntil(() -> { // the family's chat opens
            // Pops each started intent until the family chat's is found, skipping any other page
            // opened along the way.
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity()) != null; ) {
                if (BelvetiaFamilyChatActivity.class.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    /**
     * A woman in no family is recommended one from the app's start: the family pop-up on her home page, then the family
     * guide on her second visit to the chat tab; its 去看看 opens the family plaza, where she joins the recommended family.
     */
    @Test
    public void userInNoFamilyJoinsTheRecommendedFamily() {
        BackendServer.User owner = signIn(server, "13800004304");
        String familyId = family(owner, "星辰家族");
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800004305");
        // Turns on the switch config key the home page reads before it shows its windows.
        server.config("core/switchConfig").addProperty("o1", true); // the home page's windows are on
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();
        // The family poster is the first window; closing it lets the tab taps reach the bottom
        // menu.
        DialogFragment poster = RoomSetup.dialog(home.getSupportFragmentManager(), "FamilyActivityDialog");
        UserTap.tap(poster.requireView().findViewById(R.id.ivClose));

        LinearLayout tabs = home.findViewById(R.id.homePageBottomMenuParent);
        UserTap.tap(tabs.getChildAt(3)); // her first visit to the chat tab: someone to chat with
        DialogFragment friendship = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaGuideFriendshipDialog");
        UserTap.tap(friendship.requireView().findViewById(R.id.guideCloseImg));
        UserTap.tap(tabs.getChildAt(0));
        UserTap.tap(tabs.getChildAt(3)); // the second: the family guide
        DialogFragment guide = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaGuideFamilyDialog");
        assertEquals("加入「星辰家族」，多人聊天，奖励丰富！", ((TextView) guide.requireView().findViewById(R.id.guideDescTxt)).getText().toString());
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // pages the home page started on its own
        }
        UserTap.tap(guide.requireView().findViewById(R.id.guideBtn));

        FamilyTestSupport.next(home, BelvetiaFamilyPlazaActivity.class);
        Dialog recommend = TestBackend.dialogWith(R.id.dialogSure);
        assertEquals("星辰家族", ((TextView) recommend.findViewById(R.id.dialogName)).getText().toString());
        // Only the owner belongs to the family, so one member is shown as chatting.
        assertEquals("1人热聊中", ((TextView) recommend.findViewById(R.id.dialogHotTv)).getText().toString());
        UserTap.tap(recommend.findViewById(R.id.dialogSure));
        // Tapping the recommendation's confirm button joins her: the server reports role 40 for
        // her in this family.
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(me.userId, familyId)).blockingFirst().getData().getRole() == 40);
    }

    @Test
    public void theFollowersTabListsWhoFollowsMe() {
        BackendServer.User owner = signIn(server, "13800004306");
        BackendServer.User me = signIn(server, "13800004307");
        BackendServer.User fan = signIn(server, "13800004308");
        String familyId = family(owner, "星辰家族", me);
        // Adds a follow from the fan to `me` directly on the stub, as an `a>b` string.
        backend.RoomPaths.of(server).follows.add(fan.userId + ">" + me.userId);
        // Signs `me` in again, since the fan signed in last.
        signIn(server, "13800004307");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        UserTap.tap(chat.findViewById(R.id.family_chat_invite));
        Dialog panel = TestBackend.dialogWith(R.id.family_invite_list3);
        UserTap.tap(panel.findViewById(R.id.family_invite_re3)); // the tab of those who follow me
        RecyclerView fans = panel.findViewById(R.id.family_invite_list3);
        idleUntil(() -> fans.getAdapter().getItemCount() > 0);
        // Exactly one user follows `me`, so the tab lists one row.
        assertEquals(1, fans.getAdapter().getItemCount());
    }

    /**
     * True as soon as any message the user received contains the family id as the `familyIdStr`
     * JSON field.
     */
    private static boolean invited(BackendServer.User user, String familyId) {
        for (V2TIMMessage m : V2TIMServerState.get().received(user.imUserId())) {
            if (BelvetiaIMNMsgParser.getContent(m).contains("\"familyIdStr\":\"" + familyId + "\"")) return true;
        }
        return false;
    }
}
