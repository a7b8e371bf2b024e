package belvetia.feature.chatroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        room.password = "2580";
        TestBackend.signIn(server, "13900000072");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomPinsRouter.INSTANCE.launchChatRoomActivity(host, room.roomId, 1, "房间列表");
        TestBackend.idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("BelvetiaChatRoomVerifyRoomPasswordDialogCdecdabb") != null);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("BelvetiaChatRoomVerifyRoomPasswordDialogCdecdabb");
        EditText code = dialog.getDialog().findViewById(R.id.verifyCode);

        code.setText("1111");
        TestBackend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).peekNextStartedActivity());

        code.setText("2580");
        TestBackend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
