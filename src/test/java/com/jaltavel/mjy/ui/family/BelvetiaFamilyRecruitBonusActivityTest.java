/*
 * Follows a recruit red packet from sending to claiming. The owner, given a balance of 300, sends
 * a packet from the family chat's more panel, and the test waits for the server to deduct its sum.
 * A second user then opens the plaza, follows its recruit entrance, finds the packet by family
 * name and opens it. The test checks the newcomer's coins and role, and that this family's chat
 * opens afterwards.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/**
 * The patriarch sends a recruit red packet from the chat; a user outside any family finds it through the plaza's
 * recruit entrance, opens it, and is a member of the family with its coins.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyRecruitBonusActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void outsiderJoinsThroughARecruitPacket() {
        BackendServer.User owner = signIn(server, "13800004401");
        String familyId = family(owner, "招财家族");
        // Sets the owner's coins directly on the server's user, enough for the 150 the packet
        // takes.
        owner.balance = 300;

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        RecyclerView entries = chat.findViewById(R.id.family_chat_bottom_list);
        View[] red = new View[1];
        // The more panel's entries are found by label; the one reading 红包 is tapped at its
        // item_lin view.
        idleUntil(() -> (red[0] = row(entries, v -> v instanceof TextView && "红包".contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(red[0].findViewById(R.id.item_lin));
        DialogFragment[] give = new DialogFragment[1];
        idleUntil(() -> (give[0] = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyGiveRedPacketsDialog")) != null
                && give[0].getView() != null);
        View dialog = give[0].getView();
        TabLayout tabs = dialog.findViewById(R.id.tabRedType);
        // The dialog has two tabs; the second one holds the recruit packet's count and sum fields
        // filled next.
        assertEquals(2, tabs.getTabCount());
        UserTap.tap(tabs.getTabAt(1).view);
        ((EditText) dialog.findViewById(R.id.edRecruitNum)).setText("3");
        ((EditText) dialog.findViewById(R.id.edRecruitSum)).setText("150");
        // Sending 3 packets worth 150 in total leaves 300 - 150 = 150, which the wait reads from
        // the server's user.
        UserTap.tap(dialog.findViewById(R.id.tvSend));
        idleUntil(() -> owner.balance == 150);

        // The newcomer signs in last and belongs to no family, so the plaza opens for a user
        // outside any family.
        BackendServer.User newcomer = signIn(server, "13800004402");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyPlazaActivity(host, "我的");
        BelvetiaFamilyPlazaActivity plaza = next(host, BelvetiaFamilyPlazaActivity.class);
        // The entrance view can exist before it is shown, so the wait also checks that it is
        // visible.
        idleUntil(() -> plaza.findViewById(R.id.familyRecruitBonusEntrance) != null
                && plaza.findViewById(R.id.familyRecruitBonusEntrance).getVisibility() == View.VISIBLE);
        UserTap.tap(plaza.findViewById(R.id.familyRecruitBonusEntrance));
        BelvetiaFamilyRecruitBonusActivity recruits = next(plaza, BelvetiaFamilyRecruitBonusActivity.class);
        RecyclerView list = recruits.findViewById(R.id.familyRecruitRv);
        View[] packet = new View[1];
        idleUntil(() -> (packet[0] = row(list, v -> v.getId() == R.id.familyRecruitNameTv && "招财家族".contentEquals(((TextView) v).getText()))) != null);
        // The row shows the packet's total sum, 150, followed by 金币.
        assertEquals("150金币", ((TextView) packet[0].findViewById(R.id.familyRecruitBonusTv)).getText().toString());
        UserTap.tap(packet[0].findViewById(R.id.familyRecruitJoin));
        DialogFragment[] bonus = new DialogFragment[1];
        idleUntil(() -> (bonus[0] = (DialogFragment) recruits.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyGetRecruitBonusDialog")) != null
                && bonus[0].getView() != null);
        UserTap.tap(bonus[0].getView().findViewById(R.id.recruitBonusKaiLl));
        // Any positive balance passes, because the test does not fix the share each claimant gets.
        idleUntil(() -> newcomer.balance > 0);
        // Claiming made the newcomer a member: the server reports role 40, the same role an agreed
        // applicant gets in the manager test.
        assertEquals(40, api().familyHomePage(new BelvetiaFamilyHomeReq(newcomer.userId, familyId)).blockingFirst().getData().getRole());
        // The chat started after claiming must be this family's group.
        assertEquals(familyId, next(recruits, BelvetiaFamilyChatActivity.class).getGroupId());
    }
}
