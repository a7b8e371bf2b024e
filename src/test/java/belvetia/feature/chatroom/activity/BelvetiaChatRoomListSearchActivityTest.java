/*
 * Opens the room-list search from the list fragment and builds the search page from the intent
 * that the tap started. A search for an unknown id shows the empty state and hides the result. A
 * search for the room's id shows its name, and tapping the result enters the room. The room
 * belongs to another account, and the searcher signs in with IM before the home page opens.
 */
package belvetia.feature.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room list's search finds a room by its id (an unknown id finds nothing) and enters it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomListSearchActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void findsARoomByItsIdAndEntersIt() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000041"), "读书会");
        RoomSetup.signInWithIm(server, "13900000042");
        ChatRoomRoomListHomeFragment list = RoomSetup.openRoomList(RoomSetup.openHome());
        UserTap.tap(list.requireView().findViewById(R.id.ivChatRoomListSearch));
        // peekNextStartedActivity leaves the intent queued; the next line consumes it.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BelvetiaChatRoomListSearchActivity page = Robolectric.buildActivity(BelvetiaChatRoomListSearchActivity.class, started).setup().get();

        ((EditText) page.findViewById(R.id.edInput)).setText("99999");
        UserTap.tap(page.findViewById(R.id.tvChatRoomSearchBt));
        // Both parts are needed: the empty view shown and the result block gone.
        TestBackend.idleUntil(() -> page.findViewById(R.id.llEmptyParent).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.llChatRoomSearchResultParent).getVisibility() == View.GONE); // no such room

        ((EditText) page.findViewById(R.id.edInput)).setText(String.valueOf(room.roomId));
        UserTap.tap(page.findViewById(R.id.tvChatRoomSearchBt));
        TextView name = page.findViewById(R.id.tvChatRoomSearchName);
        // The result row is bound asynchronously, so the name is polled before tapping.
        TestBackend.idleUntil(() -> "读书会".contentEquals(name.getText()));
        UserTap.tap(page.findViewById(R.id.llChatRoomSearchResultParent));
        // The entered room's name proves that the tap led to the searched room.
        ChatRoomActivity entered = RoomSetup.startedRoom(page);
        assertEquals("读书会", ((TextView) entered.findViewById(R.id.tvRoomName)).getText().toString());
    }
}
