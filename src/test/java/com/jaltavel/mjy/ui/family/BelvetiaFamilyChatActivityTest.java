package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.find;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleFor;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Job 92: in the family chat the patriarch sees who is online, welcomes a newcomer on their card (once), talks to the family and opens the @ picker. */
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

        BelvetiaFamilyChatActivity chat = openChat(familyId);
        RecyclerView list = chat.findViewById(R.id.family_chat_recycler);
        idleUntil(() -> ((TextView) chat.findViewById(R.id.family_chat_title)).getText().toString().equals("晚舟家族(2)"));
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
    }

    private static boolean received(BackendServer.User user, String text) {
        for (V2TIMMessage m : V2TIMServerState.get().received(user.imUserId())) {
            if (m.getTextElem() != null && m.getTextElem().getText().startsWith(text)) return true;
        }
        return false;
    }
}
