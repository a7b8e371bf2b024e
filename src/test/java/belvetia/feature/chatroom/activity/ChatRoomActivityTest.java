package belvetia.feature.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.chatroom.room.fragment.BelvetiaChatRoomOverFragment;
import belvetia.feature.chatroom.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    private BackendServer.User owner, me;
    private RoomPaths.Room room;

    /** Opens the room page the way ChatRoomPinsRouter starts it, for a room another user opened. */
    private ChatRoomActivity enterRoom() {
        return enterRoom(false);
    }

    private ChatRoomActivity enterRoom(boolean ownerOnHostSeat) {
        ChatRoomActivity page = openPage(ownerOnHostSeat, false);
        TestBackend.idleUntil(() -> page.findViewById(R.id.tvRoomName) != null);
        return page;
    }

    private ChatRoomActivity openPage(boolean ownerOnHostSeat, boolean closedMeanwhile) {
        owner = TestBackend.signIn(server, "13900000021");
        room = RoomPaths.openRoom(server, owner, "深夜电台");
        if (ownerOnHostSeat) RoomPaths.sit(server, room, owner, 0);
        me = RoomSetup.signInWithIm(server, "13900000022");
        if (closedMeanwhile) RoomPaths.close(server, room);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("intent_user_id", me.userId).putExtra("intent_room_id", room.roomId)
                .putExtra("intent_room_type", 1).putExtra("intent_enter_source", 1);
        ChatRoomActivity page = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the page shows its loading state 200 ms first
        return page;
    }

    /** What the user received in this room's IM group (the IM replacement lives as long as the test JVM). */
    private List<V2TIMMessage> inRoom(BackendServer.User u) {
        return V2TIMServerState.get().received(u.imUserId()).stream()
                .filter(m -> room.groupId().equals(m.getGroupID())).collect(Collectors.toList());
    }

    @Test
    public void entersTheRoomAndChatsInIt() {
        ChatRoomActivity page = enterRoom();
        assertEquals("深夜电台", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
        assertTrue(room.inside.contains(me.userId));

        RecyclerView messages = page.findViewById(R.id.rvRoomMsg);
        int before = messages.getAdapter().getItemCount();
        V2TIMServerState.get().sendText(owner.imUserId(), null, room.groupId(), "欢迎来到电台");
        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1);

        page.findViewById(R.id.tvInputView).performClick();
        ((EditText) page.findViewById(R.id.edInput)).setText("大家好");
        page.findViewById(R.id.btnSendMsg).performClick();
        TestBackend.idleUntil(() -> !inRoom(owner).isEmpty());
        assertEquals("大家好", inRoom(owner).get(0).getTextElem().getText());
    }

    @Test
    public void leavesTheRoomThroughTheExitMenu() {
        ChatRoomActivity page = enterRoom();
        page.findViewById(R.id.ivExitRoom).performClick();
        FragmentManager roomFragments = page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        TestBackend.idleUntil(() -> roomFragments.findFragmentByTag("BelvetiaChatRoomExitRoomDialog") != null);
        ((DialogFragment) roomFragments.findFragmentByTag("BelvetiaChatRoomExitRoomDialog")).getDialog().findViewById(R.id.llExit).performClick();
        TestBackend.idleUntil(() -> roomFragments.findFragmentByTag("ExitRoomTipDialog") != null); // the first exit of the day asks once
        ((DialogFragment) roomFragments.findFragmentByTag("ExitRoomTipDialog")).getDialog().findViewById(R.id.tvConfirm).performClick();
        TestBackend.idleUntil(() -> !room.inside.contains(me.userId));
        assertTrue(page.isFinishing());
        V2TIMServerState.get().sendText(owner.imUserId(), null, room.groupId(), "还在吗");
        assertTrue(inRoom(me).isEmpty());
    }

    @Test
    public void showsTheEndOfTheRoomWhenTheOwnerClosesIt() {
        ChatRoomActivity page = enterRoom();
        RoomPaths.close(server, room);
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().getFragments().get(0) instanceof BelvetiaChatRoomOverFragment);
        assertTrue(room.over);
    }

    @Test
    public void aRoomClosedBeforeEnteringClosesThePage() {
        ChatRoomActivity page = openPage(false, true);
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(room.inside.isEmpty());
    }

    @Test
    public void takesAnEmptyMicSeat() {
        ChatRoomActivity page = enterRoom();
        View seat = page.findViewById(R.id.seatOne);
        seat.findViewById(R.id.ivSeatIcon).performClick();
        TestBackend.idleUntil(() -> room.seats[1] == me.userId);
        TextView name = seat.findViewById(R.id.tvUserName);
        TestBackend.idleUntil(() -> me.nickname.contentEquals(name.getText()));
    }
}
