/*
 * Builds three rooms on the backend: a busy one with a seated guest, one labelled 娱乐, and one
 * marked over. It then opens the home page's room list and checks, in turn, the default list, the
 * recommendation dialog, the labelled tab, and entering a room from a row. Each step waits with
 * TestBackend.idleUntil for views that load asynchronously, and reads them only after the wait.
 * Later steps depend on earlier ones, so the recommendation dialog is looked up only after the
 * list has loaded.
 */
package belvetia.feature.chatroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import belvetia.feature.chatroom.dialog.BelvetiaChatRoomHomeRecommendDialog;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Entertainment tab's chat-room tab lists the open rooms by label, recommends one, and a row enters its room. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomRoomListFragmentTest {
    /**
     * Built with each test instance, so every test method gets its own backend with no rooms
     * carried over.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsRoomsByLabelRecommendsOneAndEntersATappedRow() {
        RoomPaths.Room busy = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000011"), "深夜电台");
        // Seating a second user makes this the busier of the open rooms, the one the
        // recommendation dialog is expected to name.
        RoomPaths.sit(server, busy, TestBackend.signIn(server, "13900000014"), 1);
        RoomPaths.Room singing = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000013"), "点歌台");
        singing.labelMain = "娱乐";
        RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000015"), "已散场").over = true;
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000012");

        HomePage home = RoomSetup.openHome();
        ChatRoomRoomListHomeFragment list = RoomSetup.openRoomList(home);
        RecyclerView recommended = RoomSetup.shownList(list);
        // Two rows: the busy room and the singing room, the two that are not over.
        TestBackend.idleUntil(() -> recommended.getAdapter().getItemCount() == 2);
        assertEquals("深夜电台", ((TextView) RoomSetup.rowOf(recommended, busy.roomId).findViewById(R.id.tvRoomTitle)).getText().toString());
        // The +2 reaches the third room opened, so this relies on the backend numbering rooms in
        // the order they were opened.
        assertNull(RoomSetup.rowOf(recommended, busy.roomId + 2)); // the room that is over is not listed
        // Waits for both the fragment and its Dialog, because a DialogFragment can be added before
        // its dialog exists, and getDialog() returns null until then.
        TestBackend.idleUntil(() -> RoomSetup.find(list.getChildFragmentManager(), BelvetiaChatRoomHomeRecommendDialog.class) != null
                && RoomSetup.find(list.getChildFragmentManager(), BelvetiaChatRoomHomeRecommendDialog.class).getDialog() != null);
        DialogFragment recommend = RoomSetup.find(list.getChildFragmentManager(), BelvetiaChatRoomHomeRecommendDialog.class);
        assertEquals("深夜电台", ((TextView) recommend.getDialog().findViewById(R.id.tvChatRoomRecommendUserName)).getText().toString());

        TabLayout tabs = list.requireView().findViewById(R.id.tabLayout);
        // Checking the tab's text before tapping makes sure the tap goes to the tab carrying the
        // singing room's label.
        assertEquals("娱乐", tabs.getTabAt(2).getText().toString());
        UserTap.tap(tabs.getTabAt(2).view);
        // Looked up again after the tap, because the list now shown belongs to the newly selected
        // tab.
        RecyclerView entertainment = RoomSetup.shownList(list);
        TestBackend.idleUntil(() -> RoomSetup.rowOf(entertainment, singing.roomId) != null);
        // Only the singing room carries that label, so the tab holds exactly one row.
        assertEquals(1, entertainment.getAdapter().getItemCount());

        UserTap.tap(RoomSetup.rowOf(entertainment, singing.roomId));
        ChatRoomActivity page = RoomSetup.startedRoom(home);
        assertEquals("点歌台", ((TextView) page.findViewById(R.id.tvRoomName)).getText().toString());
        // The backend's inside set proves the tap joined the room, not only that it opened the
        // page.
        assertEquals(true, singing.inside.contains(me.userId));
    }
}
