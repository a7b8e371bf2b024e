package com.jaltavel.mjy.ui.family;

import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnobex.belvetia.app.common.event.JoinFamilyEvent1v1;

/**
 * Job 100: a member shares the family and invites a user from the chat's more panel; the invitation reaches the user as a
 * private message, and the user's tap on its card (the app's JoinFamilyEvent1v1) joins them even though the family reviews
 * applications.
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
        chat.findViewById(R.id.family_chat_more).performClick();
        chat.findViewById(R.id.family_chat_share).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.familyShareTitle) != null);
        assertEquals("邀请好友加入星辰家族", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.familyShareTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        chat.findViewById(R.id.family_chat_invite).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.family_invite_list1) != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView users = panel.findViewById(R.id.family_invite_list1);
        idleUntil(() -> users.getAdapter().getItemCount() > 0);
        assertEquals(1, users.getAdapter().getItemCount()); // the owner is in a family already
        tapRow(users, 0);
        idleUntil(() -> invited(friend, familyId));

        signIn(server, "13800004303");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        EventBus.getDefault().post(new JoinFamilyEvent1v1(familyId, me.userId));
        idleUntil(() -> api().familyHomePage(new BelvetiaFamilyHomeReq(friend.userId, familyId)).blockingFirst().getData().getRole() == 40);
        assertEquals(familyId, FamilyTestSupport.next(home, BelvetiaFamilyChatActivity.class).getGroupId());
    }

    private static boolean invited(BackendServer.User user, String familyId) {
        for (V2TIMMessage m : V2TIMServerState.get().received(user.imUserId())) {
            if (BelvetiaIMNMsgParser.getContent(m).contains("\"familyIdStr\":\"" + familyId + "\"")) return true;
        }
        return false;
    }
}
