/*
 * Runs one visitor through a voice room's life. textsIn reads the IM server's record of a user's
 * received messages and keeps the text of those in the room's group. The owner opens the room and
 * takes seat 0, and the visitor enters. The test checks a text from the owner arriving, the
 * visitor's text reaching the owner, a refused text after the visitor is muted, and the over
 * screen after the room closes. Later steps change the backend's room object directly.
 */
package belvetia.feature.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.chatroom.room.fragment.BelvetiaChatRoomOverFragment;
import belvetia.feature.chatroom.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** In a voice room from the room list: the room's texts both ways, a mistake the server refuses, the owner closing it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Texts the user received in the room's IM group (the IM replacement lives as long as the test JVM). */
    static List<String> textsIn(RoomPaths.Room room, BackendServer.User u) {
        // Messages without a text element are dropped; the rest stay in the order received.
        return V2TIMServerState.get().received(u.imUserId()).stream()
                .filter(m -> room.groupId().equals(m.getGroupID()) && m.getTextElem() != null)
                .map(m -> m.getTextElem().getText()).collect(Collectors.toList());
    }

    @Test
    public void chatsInTheRoomUntilTheOwnerClosesIt() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000021");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        RoomPaths.sit(server, room, owner, 0);
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000022");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        assertEquals("深夜电台", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
        // room.inside is the backend's list of who has entered.
        assertTrue(room.inside.contains(me.userId));

        RecyclerView messages = page.findViewById(R.id.rvRoomMsg);
        // The count is taken first, so messages shown on entering do not affect the check for
        // exactly one more.
        int before = messages.getAdapter().getItemCount();
        V2TIMServerState.get().sendText(owner.imUserId(), null, room.groupId(), "欢迎来到电台");
        TestBackend.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1);

        // The input field is filled only after this tap on the input view.
        UserTap.tap(page.findViewById(R.id.tvInputView));
        ((EditText) page.findViewById(R.id.edInput)).setText("大家好");
        UserTap.tap(page.findViewById(R.id.btnSendMsg));
        TestBackend.idleUntil(() -> textsIn(room, owner).contains("大家好"));

        // Muting is written straight onto the backend's room object, so the app learns of it only
        // from the refused send.
        room.muted.add(me.userId); // the owner muted me meanwhile: the server refuses my next text
        UserTap.tap(page.findViewById(R.id.tvInputView));
        ((EditText) page.findViewById(R.id.edInput)).setText("还在吗");
        UserTap.tap(page.findViewById(R.id.btnSendMsg));
        TestBackend.idleUntil(() -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // room.chat holds only the first text: the refused one was not stored.
        assertEquals(List.of("大家好"), room.chat);

        RoomPaths.close(server, room);
        // Polls until the first fragment in the activity's manager is the over fragment.
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().getFragments().get(0) instanceof BelvetiaChatRoomOverFragment);
        assertTrue(room.over);
    }
}
