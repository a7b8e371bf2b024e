package talnobex.belvetia.features.chatroom.router.service;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 74: the Entertainment tab's "create room" (the router's room service checks the user may) creates the room and lands in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomServiceTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anApprovedHostCreatesARoomAndLandsInIt() {
        server.config("core/switchConfig").addProperty("a2", true); // this build shows the create-room entry
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000081");
        RoomPaths.of(server).approvedHosts.add(me.userId);
        HomePage home = RoomSetup.openHome();
        RoomSetup.openRoomList(home);
        TextView create = home.findViewById(com.jaltavel.mjy.R.id.home_start_room);
        TestBackend.idleUntil(() -> create.getVisibility() == android.view.View.VISIBLE);
        create.performClick();
        DialogFragment dialog = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaChatRoomCreateRoomDialogBedeaffd");

        EditText title = dialog.getDialog().findViewById(R.id.edRoomTitle);
        title.setText("周末读书会");
        dialog.getDialog().findViewById(R.id.btnCreate).performClick();
        ChatRoomActivity page = RoomSetup.startedRoom(home);
        RoomPaths.Room room = RoomPaths.room(server, page.mRoomId);
        assertEquals("周末读书会", room.name);
        assertEquals(me, room.owner);
        assertEquals("交友", room.labelMain);
        assertEquals("周末读书会", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
    }
}
