/*
 * Covers three ways out of a room through its exit dialog, which the exit icon opens and which is
 * found by tag in the room fragment's child fragment manager. After the room page finishes, the
 * tests step the room's and home page's lifecycles by hand, through RoomSetup.lastRoom and
 * lastHome. floatingCover finds the minimized room's cover by reflection, in the window list that
 * the floating-window manager keeps in a static field. The music-player test checks that a
 * process-wide singleton no longer holds the room page's listeners after the page is destroyed.
 * The owner test checks the settlement totals against a seat and a gift set up on the backend.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import belvetia.chatroom.room.fragment.BelvetiaChatRoomOverFragment;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import talnobex.belvetia.chatroom.music.utils.BelvetiaMusicPlayerHelper;

/**
 * A guest minimizes the room to a floating cover and comes back through it; a guest leaves and the app-wide music player
 * keeps nothing of the closed page; the owner closes the room and sees the settlement.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomExitTest {
    /**
     * Built with each test instance, so each test starts from an empty backend.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The floating room cover the app put on screen (a window of its own, through the EasyWindow stand-in). */
    private static View floatingCover() {
        // WINDOWS is a static list on EasyWindowManager; each entry is a window object whose
        // decorView field holds its content view.
        List<?> windows = ReflectionHelpers.getStaticField(com.hjq.window.EasyWindowManager.class, "WINDOWS");
        for (Object window : windows) {
            View content = ReflectionHelpers.getField(window, "decorView");
            // A window counts as the room cover only if its content holds ivRoomCover, so any
            // other floating window is passed over.
            View cover = content.findViewById(R.id.ivRoomCover);
            if (cover != null) return cover;
        }
        // Null while no cover is up yet; the caller keeps polling until one appears.
        return null;
    }

    @Test
    public void aGuestMinimizesTheRoomAndReturnsThroughItsCover() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000701"), "深夜电台");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000702");
        HomePage home = RoomSetup.openHome();
        ChatRoomActivity page = RoomSetup.enterRoom(home, room);

        UserTap.tap(page.findViewById(R.id.ivExitRoom));
        DialogFragment exit = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomExitRoomDialog");
        UserTap.tap(exit.getDialog().findViewById(R.id.llMinimize));
        // Choosing minimize finishes the room page straight away.
        assertTrue(page.isFinishing());
        // Steps the finished room through pause, stop and destroy so its teardown runs, as it
        // would on a device.
        RoomSetup.lastRoom.pause().stop().destroy();
        RoomSetup.lastHome.pause().resume(); // the room page finished: the home page is in front again
        AtomicReference<View> cover = new AtomicReference<>();
        // 800 ms of wall-clock time is more than the half second noted, which leaves a margin
        // before polling starts.
        long later = System.currentTimeMillis() + 800; // the app puts the cover up half a second after the room page closes
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= later);
        // An AtomicReference holds the found view because a lambda cannot assign to a local
        // variable.
        TestBackend.idleUntil(() -> {
            cover.set(floatingCover());
            return cover.get() != null;
        });
        assertTrue(room.inside.contains(me.userId)); // still in the room while minimized

        UserTap.tap(cover.get());
        // Tapping the cover is expected to start the room page again from the home page.
        ChatRoomActivity again = RoomSetup.startedRoom(home);
        assertEquals("深夜电台", ((TextView) again.findViewById(R.id.tvRoomName)).getText().toString());
    }

    @Test
    public void aGuestLeavesAndTheMusicPlayerKeepsNothingOfTheClosedPage() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000705"), "深夜电台");
        RoomSetup.signInWithIm(server, "13900000706");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        BelvetiaMusicPlayerHelper player = BelvetiaMusicPlayerHelper.Companion.getInstance();
        // Waits until the page has registered its listener, so the null checks after teardown show
        // the listener was removed and was not simply never set.
        TestBackend.idleUntil(() -> player.getListenerMusicPlayTime() != null); // the room page listens to the player
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();

        UserTap.tap(page.findViewById(R.id.ivExitRoom));
        DialogFragment exit = RoomSetup.dialog(fm, "BelvetiaChatRoomExitRoomDialog");
        UserTap.tap(exit.getDialog().findViewById(R.id.llExit));
        // Leaving asks for confirmation in a second dialog, held in the same fragment manager.
        DialogFragment confirm = RoomSetup.dialog(fm, "ExitRoomTipDialog");
        UserTap.tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        assertTrue(page.isFinishing());
        // Destroy runs before the checks, because the listeners are expected to be released during
        // the page's teardown.
        RoomSetup.lastRoom.pause().stop().destroy();
        // the player outlives the page: none of its listeners may still lead to the closed page
        assertNull(player.getListenerMusicPlayTime());
        assertNull(player.getLrcListener());
        assertNull(player.getLrcCurrentPositionListener());
    }

    @Test
    public void theOwnerClosesTheRoomAndSeesTheSettlement() {
        BackendServer.User guest = TestBackend.signIn(server, "13900000703");
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000704");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        // The seated guest plus the owner are expected to make up the total of 2 read at the end.
        RoomPaths.sit(server, room, guest, 1);
        // This 520-coin gift is the gold total that the settlement must show.
        RoomPaths.gift(server, room, guest, me, 520);
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();

        UserTap.tap(page.findViewById(R.id.ivExitRoom));
        DialogFragment exit = RoomSetup.dialog(fm, "BelvetiaChatRoomExitRoomDialog");
        // Unlike llExit, llClose ends the room itself, which the server records by setting
        // room.over.
        UserTap.tap(exit.getDialog().findViewById(R.id.llClose));
        DialogFragment confirm = RoomSetup.dialog(fm, "ExitRoomTipDialog");
        UserTap.tap(confirm.getDialog().findViewById(R.id.tvConfirm));
        TestBackend.idleUntil(() -> room.over);
        // The settlement replaces the first fragment in the same activity; no new page is started.
        TestBackend.idleUntil(() -> page.getSupportFragmentManager().getFragments().get(0) instanceof BelvetiaChatRoomOverFragment);
        // The gold count view exists only once the settlement fragment's view is up, hence the
        // null check before reading it.
        TestBackend.idleUntil(() -> page.findViewById(R.id.tvCurrTotalGoldCount) != null
                && "520".contentEquals(((TextView) page.findViewById(R.id.tvCurrTotalGoldCount)).getText()));
        assertEquals("2", ((TextView) page.findViewById(R.id.tvCurrTotalNumber)).getText().toString());
    }
}
