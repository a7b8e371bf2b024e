/*
 * The owner sends a lucky red packet from the family chat's more panel. A sum below 10 is refused,
 * and a send of 100 moves 100 coins off the owner's balance. The member then signs in, opens the
 * packet and reads a share on the details page equal to their whole balance.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleFor;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The patriarch sends a red packet from the chat's more panel; a member opens it and sees the details with their share. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyGiveRedPacketsDialogTest {
    /**
     * Stub server per test instance, stopped after each test.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendsARedPacketThatAMemberGrabs() {
        BackendServer.User owner = signIn(server, "13800003801");
        BackendServer.User member = signIn(server, "13800003802");
        String familyId = family(owner, "海盐家族", member);
        // The owner's balance is set on the stub before the dialog opens, so the dialog shows it.
        owner.balance = 500;
        // Signing in the owner again makes them the current user, since the member signed in last
        // at the line above.
        signIn(server, "13800003801");

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        RecyclerView entries = chat.findViewById(R.id.family_chat_bottom_list);
        View[] red = new View[1];
        // The more panel's entries are found by their label, so their order does not matter.
        idleUntil(() -> (red[0] = row(entries, v -> v instanceof TextView && "红包".contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(red[0].findViewById(R.id.item_lin));
        DialogFragment[] give = new DialogFragment[1];
        // Waits for the dialog's view as well as its tag, since the fragment is added before its
        // view exists.
        idleUntil(() -> (give[0] = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyGiveRedPacketsDialog")) != null
                && give[0].getView() != null);
        View dialog = give[0].getView();
        assertEquals("我的金币：500", ((TextView) dialog.findViewById(R.id.tvMyGold)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edLuckNum)).setText("2");
        ((EditText) dialog.findViewById(R.id.edLuckSum)).setText("5");
        UserTap.tap(dialog.findViewById(R.id.tvSend));
        // A sum of 5 is below the 10-coin minimum; the toast is checked right away, as it comes
        // without a server call.
        assertEquals("红包金币数量不能低于10哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edLuckSum)).setText("100");
        UserTap.tap(dialog.findViewById(R.id.tvSend));
        // 500 − 100 once the packet is sent.
        idleUntil(() -> owner.balance == 400);
        RecyclerView list = chat.findViewById(R.id.family_chat_recycler);
        idleUntil(() -> row(list, v -> v.getId() == R.id.redpack_text2 && "拼手气红包".contentEquals(((TextView) v).getText())) != null);

        // Switches the current user to the member before opening their own chat page.
        signIn(server, "13800003802");
        BelvetiaFamilyChatActivity memberChat = openChat(familyId);
        RecyclerView memberList = memberChat.findViewById(R.id.family_chat_recycler);
        View[] packet = new View[1];
        idleUntil(() -> (packet[0] = row(memberList, v -> v.getId() == R.id.redpack_re)) != null);
        UserTap.tap(packet[0].findViewById(R.id.redpack_re));
        android.app.Dialog open = TestBackend.dialogWith(R.id.open_red_btn);
        // Lets 1.6 s of idle time pass before the open button is tapped.
        idleFor(1600);
        UserTap.tap(open.findViewById(R.id.open_red_btn));
        BelvetiaFamilyRedPackInfoActivity details = next(memberChat, BelvetiaFamilyRedPackInfoActivity.class);
        TextView share = details.findViewById(R.id.redpack_text3);
        idleUntil(() -> share.getText().toString().endsWith("金币"));
        // The member starts the test with no coins, so the share shown equals their whole balance
        // after the grab.
        assertEquals(member.balance + "金币", share.getText().toString());
        // Two shares of 100: each share is more than 0, so neither can be the whole 100.
        org.junit.Assert.assertTrue(member.balance > 0 && member.balance < 100);
    }
}
