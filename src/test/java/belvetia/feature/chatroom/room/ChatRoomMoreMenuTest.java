/*
 * Checks the seats' heart counter from the owner's more menu: turning it on sets the backend's
 * counterSwitch, a gift then shows a value on the guest's seat, and emptying it clears the
 * backend's counters while leaving the switch on. The more menu stays open throughout, so the
 * counter dialog and its confirm dialog are each found in its child fragment manager.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner's more menu turns the seats' heart counter on; gifts then count on the seats until the owner clears them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMoreMenuTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Finds the menu entry by its data, not by its position. It taps the child view at the same
     * index, which assumes every row is laid out and the list is not scrolled. If no entry
     * matches, nothing is tapped and the next dialog lookup fails. If several match, each one is
     * tapped.
     */
    private static void tapMenu(RecyclerView list, String menuType) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((BelvetiaChatRoomMoreMenuBean) adapter.getData().get(i)).getMenuType().equals(menuType)) UserTap.tap(list.getChildAt(i));
        }
    }

    @Test
    public void theOwnerTurnsTheHeartCounterOnAndClearsIt() {
        BackendServer.User guest = TestBackend.signIn(server, "13900000901");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000902");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        RoomPaths.sit(server, room, guest, 1);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();
        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        // Index 1 is tapped next, so at least two bottom-menu children must exist first.
        TestBackend.idleUntil(() -> menu.getChildCount() > 1);

        // The second bottom-menu entry opens the more menu.
        UserTap.tap(menu.getChildAt(1));
        DialogFragment more = RoomSetup.dialog(fm, "BelvetiaChatRoomMoreMenuDialog");
        RecyclerView functions = more.getDialog().findViewById(R.id.rvFunctionMenu);
        TestBackend.idleUntil(() -> functions.getChildCount() > 0);
        tapMenu(functions, "menu_gift_amount");
        // This dialog opens under the more menu's fragment manager, not the room fragment's.
        DialogFragment counter = RoomSetup.dialog(more.getChildFragmentManager(), "BelvetiaChatRoomOperateCounterDialog");
        UserTap.tap(counter.getDialog().findViewById(R.id.btnOpen));
        // The switch is read from the backend's room state, not from the view.
        TestBackend.idleUntil(() -> room.counterSwitch);

        // the guest's seat counts the gifts it gets now
        RoomPaths.gift(server, room, me, guest, 52);
        View guestSeat = page.findViewById(R.id.seatOne);
        // llGiftValue becomes visible only once the gift of 52 reaches the seat.
        TestBackend.idleUntil(() -> guestSeat.findViewById(R.id.llGiftValue).getVisibility() == View.VISIBLE);

        TestBackend.idleUntil(() -> ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData().stream() // the menu's row now says on
                .anyMatch(m -> "menu_gift_amount".equals(((BelvetiaChatRoomMoreMenuBean) m).getMenuType()) && ((BelvetiaChatRoomMoreMenuBean) m).getSwitchStatus()));
        // The same entry, tapped again after its row reads on, reopens the counter dialog with the
        // counter switched on.
        tapMenu(functions, "menu_gift_amount");
        DialogFragment again = RoomSetup.dialog(more.getChildFragmentManager(), "BelvetiaChatRoomOperateCounterDialog");
        UserTap.tap(again.getDialog().findViewById(R.id.btnEmpty));
        DialogFragment sure = RoomSetup.dialog(more.getChildFragmentManager(), "EmptyCounterTipDialog");
        TextView yes = sure.getDialog().findViewById(R.id.tvCancel); // its left button says 确定
        assertEquals("确定", yes.getText().toString());
        UserTap.tap(yes);
        // Clearing empties the backend's counters but, as the last assert checks, leaves
        // counterSwitch true.
        TestBackend.idleUntil(() -> room.counters.isEmpty());
        TestBackend.idleUntil(() -> "心动值已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.counterSwitch);
    }
}
