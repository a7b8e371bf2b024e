package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 77: seats: a guest takes a free seat (not the host's), and sees two others who sit at once; the owner locks an empty seat (and unlocks it) and takes a guest down through the guest's card. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSeatTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aGuestTakesAFreeSeatButNotTheHostSeat() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000301"), "深夜电台");
        BackendServer.User two = TestBackend.signIn(server, "13900000305"), three = TestBackend.signIn(server, "13900000306");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000302");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        UserTap.tap(page.findViewById(R.id.seatHost).findViewById(R.id.ivSeatIcon));
        TestBackend.idleUntil(() -> "主持麦仅房主可上".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, room.seats[0]);

        View seat = page.findViewById(R.id.seatOne);
        UserTap.tap(seat.findViewById(R.id.ivSeatIcon));
        TestBackend.idleUntil(() -> room.seats[1] == me.userId);
        TestBackend.idleUntil(() -> me.nickname.contentEquals(((TextView) seat.findViewById(R.id.tvUserName)).getText()));

        RoomPaths.sit(server, room, two, 2); // two guests sit at once: both seats show them
        RoomPaths.sit(server, room, three, 3);
        TextView second = page.findViewById(R.id.seatTwo).findViewById(R.id.tvUserName), third = page.findViewById(R.id.seatThree).findViewById(R.id.tvUserName);
        TestBackend.idleUntil(() -> two.nickname.contentEquals(second.getText()) && three.nickname.contentEquals(third.getText()));
    }

    @Test
    public void theOwnerLocksAndUnlocksAnEmptySeatAndTakesAGuestDown() {
        BackendServer.User guest = TestBackend.signIn(server, "13900000303");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000304");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        RoomPaths.sit(server, room, guest, 1);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();
        View guestSeat = page.findViewById(R.id.seatOne);
        TestBackend.idleUntil(() -> guest.nickname.contentEquals(((TextView) guestSeat.findViewById(R.id.tvUserName)).getText()));

        UserTap.tap(page.findViewById(R.id.seatTwo).findViewById(R.id.ivSeatIcon));
        DialogFragment manage = RoomSetup.dialog(fm, "BelvetiaChatRoomMicSeatManageDialog");
        TextView title = manage.getDialog().findViewById(R.id.tvTitle);
        assertEquals("the seat dialog's title, light on its dark panel", "2号麦位管理 " + Integer.toHexString(page.getColor(R.color.chatroom_text_light_color)), title.getText() + " " + Integer.toHexString(title.getCurrentTextColor()));
        UserTap.tap(manage.getDialog().findViewById(R.id.llLockMic));
        TestBackend.idleUntil(() -> room.locked[2]);
        // the locked seat shows its lock, and its dialog offers to unlock it
        android.widget.ImageView lockedIcon = page.findViewById(R.id.seatTwo).findViewById(R.id.ivSeatIcon);
        TestBackend.idleUntil(() -> org.robolectric.Shadows.shadowOf(lockedIcon.getDrawable()).getCreatedFromResId() == R.mipmap.chatroom_seat_status_lock_ic
                && fm.findFragmentByTag("BelvetiaChatRoomMicSeatManageDialog") == null);
        long later = System.currentTimeMillis() + 1000; // a seat takes one tap a second
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= later);
        UserTap.tap(lockedIcon);
        DialogFragment unlock = RoomSetup.dialog(fm, "BelvetiaChatRoomMicSeatManageDialog");
        assertEquals("解锁", ((TextView) unlock.getDialog().findViewById(R.id.tvLockMic)).getText().toString());
        UserTap.tap(unlock.getDialog().findViewById(R.id.llLockMic));
        TestBackend.idleUntil(() -> !room.locked[2]);

        UserTap.tap(guestSeat.findViewById(R.id.ivUserAvatar));
        DialogFragment card = RoomSetup.dialog(fm, "BelvetiaChatRoomUserInfoDialog");
        TextView manageEntry = card.getDialog().findViewById(R.id.tvUserManage);
        TestBackend.idleUntil(() -> manageEntry.getVisibility() == View.VISIBLE && guest.nickname.contentEquals(
                ((TextView) card.getDialog().findViewById(R.id.tvUserName)).getText()));
        UserTap.tap(manageEntry);
        DialogFragment pop = RoomSetup.dialog(card.getChildFragmentManager(), "UserManageBubbleDialog");
        UserTap.tap(pop.getDialog().findViewById(R.id.tvDownloadMic));
        DialogFragment confirm = RoomSetup.dialog(card.getChildFragmentManager(), "MuteUserTipDialog");
        UserTap.tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        TestBackend.idleUntil(() -> room.seats[1] == 0);
        TestBackend.idleUntil(() -> guestSeat.findViewById(R.id.llEmptySeat).getVisibility() == View.VISIBLE);
        assertTrue(room.inside.contains(guest.userId));
    }
}
