package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.acebecdc.fdacfbab.util.BelvetiaIMNMsgParser;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 93: a member opens the gift panel in the family chat, picks a gift and a member and sends it; the coins leave their balance for the receiver's income. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyGiftAgentTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendsAGiftToAMember() {
        BackendServer.User owner = signIn(server, "13800003701");
        BackendServer.User me = signIn(server, "13800003702");
        String familyId = family(owner, "云朵家族", me);
        me.balance = 100;

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_gift));
        Dialog panel = TestBackend.dialogWith(R.id.familyGiftSend);
        assertEquals("100", ((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText().toString());
        View[] rose = new View[1];
        idleUntil(() -> (rose[0] = text(panel.getWindow().getDecorView(), "玫瑰")) != null);
        UserTap.tap(((View) rose[0].getParent()));
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        assertEquals("请选择送礼对象", ShadowToast.getTextOfLatestToast());

        BelvetiaFamilyMemberListAtPage members = next(chat, BelvetiaFamilyMemberListAtPage.class);
        RecyclerView list = members.findViewById(R.id.familyMemberListRv);
        View[] ownerRow = new View[1];
        idleUntil(() -> (ownerRow[0] = row(list, v -> v.getId() == R.id.familyMemberNameTv && owner.nickname.contentEquals(((TextView) v).getText()))) != null);
        UserTap.tap(ownerRow[0]);
        assertEquals(owner.nickname, ((TextView) panel.findViewById(R.id.familyGiftAddName)).getText().toString());
        FamilyTestSupport.idleFor(900);
        UserTap.tap(panel.findViewById(R.id.familyGiftSend));
        idleUntil(() -> "90".contentEquals(((TextView) panel.findViewById(R.id.familyGiftAllNum)).getText()));
        assertEquals(90, me.balance);
        assertEquals(10, owner.income); // the receiver's income, as a private chat's gift
        boolean shown = false;
        for (V2TIMMessage m : V2TIMServerState.get().received(owner.imUserId())) {
            shown |= BelvetiaIMNMsgParser.getContent(m).contains("送给" + owner.nickname + " 玫瑰x1");
        }
        assertTrue(shown);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_gift_deliver_times) == null ? -1 : ((View) chat.findViewById(R.id.tv_gift_deliver_times).getParent()).getVisibility());
    }
}
