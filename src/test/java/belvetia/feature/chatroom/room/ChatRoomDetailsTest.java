/*
 * Drives a chat room's details dialog, opened by tapping the room name in the title bar. In the
 * guest test, following is checked in four places: the backend's follower set, the button's label,
 * the title bar's follow button disappearing, and a follow line in the room's message list. In the
 * owner test, the notice is edited in a separate activity started from the dialog, which
 * Robolectric records only as an intent, so the test builds that activity from the intent itself.
 * The owner then renames the room through a dialog nested inside the details dialog.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import belvetia.features.chatroom.activity.BelvetiaChatRoomRoomNoticeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The room's details from its title bar: a guest follows the room, which the room's chat then tells; the owner changes the notice, which the room then shows, and renames the room through 修改. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomDetailsTest {
    /**
     * Built with each test instance, so each test has its own backend and rooms.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aGuestFollowsTheRoomFromItsDetails() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000151"), "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000152");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        UserTap.tap(page.findViewById(R.id.tvRoomName));
        // The details dialog is found by this tag in the room fragment's child fragment manager,
        // not the activity's.
        DialogFragment details = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomDetailsDialog");
        TextView title = details.getDialog().findViewById(R.id.tvRoomTitle);
        // The title fills in only once the room's details have loaded, so the test waits instead
        // of reading it at once.
        TestBackend.idleUntil(() -> "深夜电台".contentEquals(title.getText()));
        // The id line is the label prefix followed by the room id as a plain number.
        assertEquals("房间ID：" + room.roomId, ((TextView) details.getDialog().findViewById(R.id.tvRoomId)).getText().toString());
        TextView follow = details.getDialog().findViewById(R.id.btnFollow);
        UserTap.tap(follow);
        // The server's follower set is checked before the label, so a label that flipped without a
        // request would not pass.
        TestBackend.idleUntil(() -> room.followers.contains(me.userId));
        TestBackend.idleUntil(() -> "已关注".contentEquals(follow.getText()));
        // Once the user follows, the title bar's own follow button is expected to be gone.
        assertEquals(View.GONE, page.findViewById(R.id.btnFollowRoom).getVisibility());
        RecyclerView messages = page.findViewById(R.id.rvRoomMsg); // the room's line: the name and that it followed
        TestBackend.idleUntil(() -> messages.findViewById(R.id.tvFollowRoomTip) != null);
        // The tip and the user name sit in one message row, so the row is reached through the
        // tip's parent.
        View line = (View) messages.findViewById(R.id.tvFollowRoomTip).getParent();
        assertEquals(me.nickname, ((TextView) line.findViewById(R.id.chatRoomUserName)).getText().toString());
        assertTrue(line.findViewById(R.id.tvFollowRoomTip).isShown());
        assertEquals("关注了房间", ((TextView) line.findViewById(R.id.tvFollowRoomTip)).getText().toString());
    }

    @Test
    public void theOwnerChangesTheNoticeFromTheDetails() {
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000153");
        // The signed-in user opens the room himself, so he enters it as its owner.
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        room.notice = "欢迎";
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        UserTap.tap(page.findViewById(R.id.tvRoomName));
        DialogFragment details = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomDetailsDialog");
        TestBackend.idleUntil(() -> "欢迎".contentEquals(((TextView) details.getDialog().findViewById(R.id.tvContentNotice)).getText()));
        UserTap.tap(details.getDialog().findViewById(R.id.cosNoticeContainer));
        // Tapping the notice area only records an intent under Robolectric, so the test waits for
        // that intent, takes it, and builds the notice activity from it.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BelvetiaChatRoomRoomNoticeActivity notice = Robolectric.buildActivity(BelvetiaChatRoomRoomNoticeActivity.class, started).setup().get();
        EditText text = notice.findViewById(R.id.etRoomNotice);
        assertEquals("欢迎", text.getText().toString());
        // The text is padded with spaces; the saved notice is expected to be trimmed, as the
        // assertion below checks.
        text.setText("  每晚十点开播，文明聊天  ");
        UserTap.tap(notice.findViewById(R.id.btnOperate));
        // The notice page finishes after its save, so the backend value read next is the updated
        // one.
        TestBackend.idleUntil(notice::isFinishing);
        assertEquals("每晚十点开播，文明聊天", room.notice);
        // The room page's own notice line must update without the room being reopened.
        TestBackend.idleUntil(() -> "每晚十点开播，文明聊天".contentEquals(((TextView) page.findViewById(R.id.rtvRoomNotice)).getText()));

        UserTap.tap(details.getDialog().findViewById(R.id.tvModefyIcon));
        // The modify dialog is a child of the details dialog, so it is found in that dialog's
        // child fragment manager.
        DialogFragment modify = RoomSetup.dialog(details.getChildFragmentManager(), "ChatRoomDetailDialog");
        EditText title = modify.getDialog().findViewById(R.id.edRoomTitle);
        TestBackend.idleUntil(() -> "我的电台".equals(title.getText().toString()));
        title.setText("午夜电台");
        UserTap.tap(modify.getDialog().findViewById(R.id.btnCreate)); // 保存修改
        // Waiting for both the rename and the dialog's removal ensures the toast read next comes
        // from the save.
        TestBackend.idleUntil(() -> "午夜电台".equals(room.name) && !modify.isAdded());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
