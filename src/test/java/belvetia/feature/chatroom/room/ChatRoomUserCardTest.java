/*
 * Exercises the user card opened from a seat. In the first test the owner sits on the host seat,
 * and the viewer likes him and then @-mentions him. The server must record the follow, the label
 * must change, and the sent text must reach the owner through IM and appear in the room's chat. In
 * the second the viewer owns the room and kicks a seated guest through the card's manage pop and
 * its confirm dialog. Another user then sits, showing the page still takes seat updates.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card of the user on a seat: like (follow) them, then @ them in the room's chat; the owner kicks a guest from the card and the room goes on. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomUserCardTest {
    /**
     * A new server for each test instance.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void followsTheHostFromTheCardAndMentionsThem() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000401");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        // Seat 0 is the host seat, the one the page shows as seatHost.
        RoomPaths.sit(server, room, owner, 0);
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000402");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        View hostSeat = page.findViewById(R.id.seatHost);
        // The name must be shown before the avatar is tapped, so the card opens for a loaded user.
        TestBackend.idleUntil(() -> owner.nickname.contentEquals(((TextView) hostSeat.findViewById(R.id.tvUserName)).getText()));

        UserTap.tap(hostSeat.findViewById(R.id.ivUserAvatar));
        DialogFragment card = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        TextView like = card.getDialog().findViewById(R.id.tvLikeStatus);
        TestBackend.idleUntil(() -> "喜欢".contentEquals(like.getText()));
        UserTap.tap(card.getDialog().findViewById(R.id.llUserLikeContainer));
        // The server keeps follows as "follower>followee" id pairs, so this key names the viewer
        // following the owner.
        TestBackend.idleUntil(() -> RoomPaths.of(server).follows.contains(me.userId + ">" + owner.userId));
        // The label is checked after the server has recorded the follow.
        TestBackend.idleUntil(() -> "已喜欢".contentEquals(like.getText()));

        UserTap.tap(card.getDialog().findViewById(R.id.tvAtUser));
        EditText input = page.findViewById(R.id.edInput);
        // The @ button fills the input with "@", the nickname and a trailing space. Appending "你好"
        // therefore gives exactly the text checked below.
        TestBackend.idleUntil(() -> input.getText().toString().equals("@" + owner.nickname + " "));
        input.append("你好");
        UserTap.tap(page.findViewById(R.id.btnSendMsg));
        // The message is looked up among those the owner's IM id received, matched on its whole
        // text.
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(owner.imUserId()).stream().anyMatch(m -> m.getTextElem() != null
                && ("@" + owner.nickname + " 你好").equals(m.getTextElem().getText())));
        assertTrue(room.chat.contains("@" + owner.nickname + " 你好"));
    }

    @Test
    public void theOwnerKicksAGuestFromTheCardAndTheRoomGoesOn() {
        BackendServer.User guest = TestBackend.signIn(server, "13900000403"), next = TestBackend.signIn(server, "13900000404");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000405");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        RoomPaths.sit(server, room, guest, 1);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        View guestSeat = page.findViewById(R.id.seatOne);
        TestBackend.idleUntil(() -> guest.nickname.contentEquals(((TextView) guestSeat.findViewById(R.id.tvUserName)).getText()));

        // manageCard opens the owner's card for the guest on that seat, and managePop opens its
        // menu holding the kick row.
        DialogFragment card = RoomSetup.manageCard(page, guestSeat, guest);
        UserTap.tap(RoomSetup.managePop(card).getDialog().findViewById(R.id.tvKick));
        // The confirm dialog is a child of the card's fragment manager.
        UserTap.tap(RoomSetup.dialog(card.getChildFragmentManager(), "MuteUserTipDialog").getDialog().findViewById(R.id.tvConfirm));
        // A kick removes the guest from room.inside as well as from the seat, and the seat falls
        // back to its empty view.
        TestBackend.idleUntil(() -> !room.inside.contains(guest.userId) && guestSeat.findViewById(R.id.llEmptySeat).getVisibility() == View.VISIBLE);

        // A later sit by another user must still reach the page after the kick.
        RoomPaths.sit(server, room, next, 2); // the owner's room still hears its seats
        TestBackend.idleUntil(() -> next.nickname.contentEquals(((TextView) page.findViewById(R.id.seatTwo).findViewById(R.id.tvUserName)).getText()));
    }
}
