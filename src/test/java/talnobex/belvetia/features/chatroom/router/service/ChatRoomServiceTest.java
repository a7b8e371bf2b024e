package talnobex.belvetia.features.chatroom.router.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomServiceTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anApprovedHostCreatesARoomAndLandsInIt() {
        BackendServer.User me = TestBackend.signIn(server, "13900000081");
        RoomPaths.of(server).approvedHosts.add(me.userId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ChatRoomService().checkRoomCreate(host); // what the Entertainment tab's "create room" asks the router service for
        TestBackend.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("BelvetiaChatRoomCreateRoomDialogBedeaffd") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("BelvetiaChatRoomCreateRoomDialogBedeaffd");
        TestBackend.idleUntil(() -> dialog.getDialog() != null);

        EditText title = dialog.getDialog().findViewById(R.id.edRoomTitle);
        title.setText("周末读书会");
        dialog.getDialog().findViewById(R.id.btnCreate).performClick();
        TestBackend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        RoomPaths.Room room = RoomPaths.room(server, started.getLongExtra("intent_room_id", 0));
        assertEquals("周末读书会", room.name);
        assertEquals(me, room.owner);
        assertEquals("交友/聊天", room.label);
    }
}
