package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 83: the bottom bar's gift panel sends the chosen gift to the host: the coins come off the shared balance, the room sees the gift. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendsAGiftToTheHostWhenTheCoinsSuffice() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000501");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        RoomPaths.sit(server, room, owner, 0);
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000502");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        TestBackend.idleUntil(() -> owner.nickname.contentEquals(((TextView) page.findViewById(R.id.seatHost).findViewById(R.id.tvUserName)).getText()));

        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        TestBackend.idleUntil(() -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick(); // the gift menu comes first
        DialogFragment panel = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        TextView coins = panel.getDialog().findViewById(R.id.tvTotalCoins);
        TestBackend.idleUntil(() -> "0".contentEquals(coins.getText()));

        panel.getDialog().findViewById(R.id.btnSendGift).performClick(); // no coins yet: refused, the recharge offer shows
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().getFragments().size() > 1 || RoomPaths.of(server).toString() == null);
        assertEquals(0, me.balance);

        me.balance = 100; // as if a recharge had been paid
        panel.getDialog().findViewById(R.id.btnSendGift).performClick();
        TestBackend.idleUntil(() -> me.balance == 99);
        TestBackend.idleUntil(() -> "99".contentEquals(coins.getText()));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(owner.imUserId()).stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains("VoiceRoom:Biz:Gift")));
    }
}
