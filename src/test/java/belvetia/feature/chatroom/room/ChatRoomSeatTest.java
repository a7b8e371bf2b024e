package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Seats: a guest takes a free seat (not the host's), and sees two others who sit at once; the owner locks an empty seat (and unlocks it), closes and opens a guest's seat and takes him down through the guest's card.
 * A seated guest's mic switch; the owner closes his seat (his mic closes, the seat is marked), opens it again and takes him down (the switch goes). */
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
        assertEquals("the seat dialog's title", "2号麦位管理", title.getText().toString());
        assertEquals("the title light on its dark panel", page.getColor(R.color.chatroom_text_light_color), title.getCurrentTextColor());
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

        DialogFragment card = ownerCard(page, guest);
        TextView close = RoomSetup.managePop(card).getDialog().findViewById(R.id.tvCloseMic);
        assertEquals("the owner's card of the open seat offers to close it", "闭麦", close.getText().toString());
        UserTap.tap(close);
        ImageView his = guestSeat.findViewById(R.id.ivUserMicrophoneStatus);
        TestBackend.idleUntil(() -> room.micMuted[1] && his.isShown() && his.getDrawable() != null);
        card.dismiss(); // 闭麦 closes only its pop: he closes the card before he taps the seat again
        card = ownerCard(page, guest);
        TextView open = RoomSetup.managePop(card).getDialog().findViewById(R.id.tvCloseMic);
        assertEquals("the owner's card of the closed seat offers to open it", "开麦", open.getText().toString());
        UserTap.tap(open);
        TestBackend.idleUntil(() -> !room.micMuted[1] && !his.isShown());
        long paused = System.currentTimeMillis() + 1000; // a user's pause before 管理: the seat's user, fetched after 开麦, lands first
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= paused);
        UserTap.tap(card.getDialog().findViewById(R.id.tvUserManage)); // 抱TA下麦 from the same card
        UserTap.tap(RoomSetup.managePop(card).getDialog().findViewById(R.id.tvDownloadMic));
        DialogFragment confirm = RoomSetup.dialog(card.getChildFragmentManager(), "MuteUserTipDialog");
        UserTap.tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        TestBackend.idleUntil(() -> room.seats[1] == 0);
        TestBackend.idleUntil(() -> guestSeat.findViewById(R.id.llEmptySeat).getVisibility() == View.VISIBLE);
        assertTrue(room.inside.contains(guest.userId));
    }

    @Test
    public void anIncomingCallsRingLeavesAGuestsClosedMicClosed() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000309");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User her = backend.CallSetup.signInWoman(server, "13900000310");
        BackendServer.User guest = RoomSetup.signInWithIm(server, "13900000311");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        RecyclerView menu = RoomSetup.takeSeatOne(page);
        TestBackend.idleUntil(() -> room.seats[1] == guest.userId && RoomSetup.menuEntry(menu, "menu_microphone") != null && micVolume(page) > 0);
        UserTap.tap(RoomSetup.menuEntry(menu, "menu_microphone"));
        TestBackend.idleUntil(() -> micVolume(page) == 0);

        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guest.balance = 100; // enough for her price
        backend.CallSetup.call(server, her, guest, 2); // she video-calls him: his phone rings
        TestBackend.idleUntil(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        android.content.Intent ringing = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("the call's answer page", com.jaltavel.mjy.ui.activity.AnswerActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals("his closed mic stays closed while the call rings", 0, micVolume(page));

        org.robolectric.android.controller.ActivityController<com.jaltavel.mjy.ui.activity.AnswerActivity> answer =
                org.robolectric.Robolectric.buildActivity(com.jaltavel.mjy.ui.activity.AnswerActivity.class, ringing).setup();
        long later = System.currentTimeMillis() + 2000; // the page takes one tap in 2 s
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= later);
        UserTap.tap(answer.get().findViewById(com.jaltavel.mjy.R.id.btn_reject)); // he rejects it and stays in the room
        TestBackend.idleUntil(() -> "rejected".equals(backend.CallSetup.lastInvitation(guest).state) && answer.get().isFinishing());
        answer.pause().stop().destroy();
        assertEquals("his mic is still closed after the call", 0, micVolume(page));
    }

    /** The guest's microphone as the TRTC stand-in keeps it: the capture volume, 0 while closed. */
    private static int micVolume(ChatRoomActivity page) {
        return org.robolectric.util.ReflectionHelpers.getField(com.tencent.trtc.TRTCCloud.sharedInstance(page), "audioCaptureVolume");
    }

    /** The owner's card of the guest on seat 1, opened to its manage pop. */
    private static DialogFragment ownerCard(ChatRoomActivity page, BackendServer.User guest) {
        long later = System.currentTimeMillis() + 1000; // a seat takes one tap a second
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= later);
        return RoomSetup.manageCard(page, page.findViewById(R.id.seatOne), guest);
    }

    @Test
    public void aGuestOpensHisMicOnASeatAndTheOwnerClosesAndOpensIt() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000307");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        BackendServer.User guest = RoomSetup.signInWithIm(server, "13900000308");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        RecyclerView menu = RoomSetup.takeSeatOne(page);
        // on an open seat his mic is open, and the bar has its switch, which closes and opens it
        TestBackend.idleUntil(() -> room.seats[1] == guest.userId && RoomSetup.menuEntry(menu, "menu_microphone") != null && micVolume(page) > 0);
        UserTap.tap(RoomSetup.menuEntry(menu, "menu_microphone"));
        TestBackend.idleUntil(() -> micVolume(page) == 0);
        UserTap.tap(RoomSetup.menuEntry(menu, "menu_microphone"));
        TestBackend.idleUntil(() -> micVolume(page) > 0);

        TestBackend.postFromAnotherDevice(server, "group/voiceRoom/muteMic", // the owner closes his seat from his own app
                "{\"roomId\":" + room.roomId + ",\"optUserId\":" + owner.userId + ",\"micSeat\":1,\"optType\":1}");
        ImageView mark = page.findViewById(R.id.seatOne).findViewById(R.id.ivUserMicrophoneStatus);
        TestBackend.idleUntil(() -> micVolume(page) == 0 && mark.isShown() && mark.getDrawable() != null);
        assertEquals("the closed seat shows the mic-off picture", R.mipmap.lljytcbl_chatroom_menu_mic_turn_off_ic, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());

        TestBackend.postFromAnotherDevice(server, "group/voiceRoom/muteMic", // the owner opens it again from his app
                "{\"roomId\":" + room.roomId + ",\"optUserId\":" + owner.userId + ",\"micSeat\":1,\"optType\":2}");
        TestBackend.idleUntil(() -> micVolume(page) > 0 && !mark.isShown());
        TestBackend.postFromAnotherDevice(server, "group/voiceRoom/downMic", // and takes him down
                "{\"roomId\":" + room.roomId + ",\"userId\":" + guest.userId + ",\"micSeat\":1,\"optUserId\":" + owner.userId + "}");
        TestBackend.idleUntil(() -> page.findViewById(R.id.seatOne).findViewById(R.id.llEmptySeat).getVisibility() == View.VISIBLE
                && menu.getChildCount() == menu.getAdapter().getItemCount());
        assertNull("his bar has no mic switch once he is taken down", RoomSetup.menuEntry(menu, "menu_microphone"));
    }
}
