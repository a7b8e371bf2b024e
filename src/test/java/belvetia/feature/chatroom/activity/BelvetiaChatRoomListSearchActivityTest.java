package belvetia.feature.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomListSearchActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void findsARoomByItsIdAndEntersIt() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000041"), "读书会");
        TestBackend.signIn(server, "13900000042");
        BelvetiaChatRoomListSearchActivity page = Robolectric.buildActivity(BelvetiaChatRoomListSearchActivity.class).setup().get();

        ((EditText) page.findViewById(R.id.edInput)).setText(String.valueOf(room.roomId));
        page.findViewById(R.id.tvChatRoomSearchBt).performClick();
        TextView name = page.findViewById(R.id.tvChatRoomSearchName);
        TestBackend.idleUntil(() -> "读书会".contentEquals(name.getText()));

        page.findViewById(R.id.llChatRoomSearchResultParent).performClick();
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(room.roomId, started.getLongExtra("intent_room_id", 0));
    }
}
