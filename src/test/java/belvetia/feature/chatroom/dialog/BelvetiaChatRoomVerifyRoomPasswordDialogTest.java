/*
 * Checks that a locked room's row asks for its password. A wrong code shows a toast and starts
 * nothing, and the right code enters the room. The password is set on the backend's room object
 * before the visitor signs in and loads the list. No confirm button is pressed: setting the code's
 * text is all the test does to trigger each check.
 */
package belvetia.feature.chatroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A locked room's row asks for its password; a wrong one is refused, the right one enters. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomVerifyRoomPasswordDialogTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aLockedRoomOpensOnlyWithItsPassword() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000071"), "私密小屋");
        // Set after the room is opened but before any list is loaded, so the row is already locked
        // when it appears.
        room.password = "2580";
        RoomSetup.signInWithIm(server, "13900000072");
        HomePage home = RoomSetup.openHome();
        RecyclerView list = RoomSetup.shownList(RoomSetup.openRoomList(home));
        // Rows load asynchronously; the row is found by room id, not by position.
        TestBackend.idleUntil(() -> RoomSetup.rowOf(list, room.roomId) != null);
        UserTap.tap(RoomSetup.rowOf(list, room.roomId));
        DialogFragment dialog = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaChatRoomVerifyRoomPasswordDialog");
        EditText code = dialog.getDialog().findViewById(R.id.verifyCode);
        UserTap.tap(code);

        code.setText("1111");
        TestBackend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity consumes nothing; a null here means the wrong code started no
        // activity.
        assertNull(shadowOf(home).peekNextStartedActivity());

        code.setText("2580");
        // The right code alone leads to the room page, whose name confirms that it is the locked
        // room.
        ChatRoomActivity page = RoomSetup.startedRoom(home);
        assertEquals("私密小屋", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
    }
}
