/*
 * Drives one room session in Robolectric against a BackendServer that RoomSetup.start() creates
 * for each test instance and stop() shuts down. The owner promotes a seated guest to admin from
 * the guest's card, then uses the room details to check the admin list, give the new admin a vest
 * and lift a mute seeded before entry. Each step waits with TestBackend.idleUntil until the
 * backend's room state (admins, muted) or the views reflect the change before the next tap. Each
 * later dialog is looked up by tag in the child fragment manager of the dialog that opened it, so
 * the steps must run in this order.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;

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
import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean;
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomUserInfoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner makes a guest an admin from the guest's card; the room's admin list in its details shows them and gives them a vest, and its mute list lifts a guest's mute. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomManageTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server and no
     * room state carries over.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        // @After runs even when the test fails, so the server is always shut down.
        server.stop();
    }

    @Test
    public void theOwnerMakesAGuestAdminAndSeesThemListed() {
        // These two users are signed in on the backend only: the guest takes seat one and the
        // muted user exists just to fill the mute list.
        BackendServer.User guest = TestBackend.signIn(server, "13900000161"), muted = TestBackend.signIn(server, "13900000163");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000162");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        // This writes straight into the backend's room state before the app enters, so the mute
        // list loads it from the server rather than from any action in the app.
        room.muted.add(muted.userId); // an admin muted them earlier
        RoomPaths.sit(server, room, guest, 1);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();
        View guestSeat = page.findViewById(R.id.seatOne);
        // Waits until seat one shows the guest's nickname, so the card opened next belongs to the
        // guest and not to an empty seat.
        TestBackend.idleUntil(() -> guest.nickname.contentEquals(((TextView) guestSeat.findViewById(R.id.tvUserName)).getText()));

        DialogFragment card = RoomSetup.manageCard(page, guestSeat, guest);
        DialogFragment pop = RoomSetup.managePop(card);
        // The menu offers promotion because the guest is not an admin yet.
        assertEquals("设为管理", ((TextView) pop.getDialog().findViewById(R.id.tvSetAdmin)).getText().toString());
        UserTap.tap(pop.getDialog().findViewById(R.id.tvSetAdmin));
        // The confirm dialog is a child of the card, not of the room fragment.
        UserTap.tap(RoomSetup.dialog(card.getChildFragmentManager(), "MuteUserTipDialog").getDialog().findViewById(R.id.tvConfirm));
        TestBackend.idleUntil(() -> room.admins.contains(guest.userId));
        card.dismiss();

        UserTap.tap(page.findViewById(R.id.tvRoomName));
        DialogFragment details = RoomSetup.dialog(fm, "BelvetiaChatRoomDetailsDialog");
        // Waits for tvContentManager to become GONE before tapping the admin row beside it.
        TestBackend.idleUntil(() -> details.getDialog().findViewById(R.id.tvContentManager).getVisibility() == View.GONE);
        UserTap.tap(details.getDialog().findViewById(R.id.cosManagerContainer));
        DialogFragment admins = RoomSetup.dialog(details.getChildFragmentManager(), "BelvetiaChatRoomManagerOperateDialog");
        // A one-element array lets the lambda store the fragment it finds, because a captured
        // local must be effectively final.
        BelvetiaChatRoomUserInfoListFragment[] list = new BelvetiaChatRoomUserInfoListFragment[1];
        // Both the fragment and its data are needed: exactly one row, the guest promoted above.
        TestBackend.idleUntil(() -> (list[0] = RoomSetup.find(admins.getChildFragmentManager(), BelvetiaChatRoomUserInfoListFragment.class)) != null
                && ((BaseQuickAdapter<?, ?>) list[0].getRecycleView().getAdapter()).getData().size() == 1);
        assertEquals(guest.userId, ((BelvetiaChatRoomUserInfoBean) ((BaseQuickAdapter<?, ?>) list[0].getRecycleView().getAdapter()).getData().get(0)).getUserId());
        UserTap.tap(list[0].getRecycleView().getChildAt(0).findViewById(R.id.btnModifyVest)); // 修改马甲 → 嘉宾
        RecyclerView vests = RoomSetup.dialog(admins.getChildFragmentManager(), "BelvetiaChatRoomModifyVestDialog").getDialog().findViewById(R.id.recyclerVestLabels);
        // Three vest labels are expected, and index 1 must be 嘉宾.
        TestBackend.idleUntil(() -> vests.getChildCount() == 3);
        assertEquals("嘉宾", ((TextView) vests.getChildAt(1)).getText().toString());
        UserTap.tap(vests.getChildAt(1));
        TestBackend.idleUntil(() -> shownPicture(list[0].getRecycleView().getChildAt(0).findViewById(R.id.ivRoomRole))); // the vest's picture in the row
        TestBackend.idleUntil(() -> ShadowToast.showedToast("设置成功"));
        assertEquals(true, list[0].getRecycleView().getChildAt(0).findViewById(R.id.btnOperate).isShown()); // 取消管理 stays
        admins.dismiss();
        UserTap.tap(details.getDialog().findViewById(R.id.cosBannedContainer));
        DialogFragment mutes = RoomSetup.dialog(details.getChildFragmentManager(), "BelvetiaChatRoomMuteOperateDialog");
        // The mute list reuses the same fragment class, so list[0] is reassigned; its one row is
        // the user seeded as muted.
        TestBackend.idleUntil(() -> (list[0] = RoomSetup.find(mutes.getChildFragmentManager(), BelvetiaChatRoomUserInfoListFragment.class)) != null
                && list[0].getRecycleView().getChildCount() == 1);
        TextView lift = list[0].getRecycleView().getChildAt(0).findViewById(R.id.btnOperate);
        assertEquals("取消禁言", lift.getText().toString());
        UserTap.tap(lift);
        UserTap.tap(RoomSetup.dialog(mutes.getChildFragmentManager(), "MuteUserTipDialog").getDialog().findViewById(R.id.tvCancel)); // its left button reads 确定
        TestBackend.idleUntil(() -> !room.muted.contains(muted.userId));
        mutes.dismiss();
        details.dismiss();

        TestBackend.idleUntil(() -> shownPicture(guestSeat.findViewById(R.id.ivUserRole))); // the vest on the guest's seat and card
        UserTap.tap(guestSeat.findViewById(R.id.llSeatUserInfo)); // the seat's name opens the card as its avatar does
        DialogFragment again = RoomSetup.dialog(fm, "BelvetiaChatRoomUserInfoDialog");
        TestBackend.idleUntil(() -> shownPicture(again.getDialog().findViewById(R.id.ivUserIdentity)));
    }

    /**
     * isShown checks that the view and all its ancestors are visible and attached; a zero width
     * means it has not been laid out yet, and a null drawable means no picture was set.
     */
    private static boolean shownPicture(ImageView view) {
        return view.isShown() && view.getWidth() > 0 && view.getDrawable() != null;
    }
}
