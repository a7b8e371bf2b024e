/*
 * Checks the voice-room reminder. One user opens a room, a second signs in with IM and opens the
 * home page, and the Entertainment room list sub-tab is shown once. The first bottom tab is then
 * tapped, and the reminder bubble must become visible with the room's name in its text.
 */
package talnobex.com.zysj.mjy.function.entertainment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import backend.BackendServer;
import backend.LiveSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once the Entertainment tab was shown, leaving it while a voice room is open brings the reminder bubble over the home page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEntertainmentHelperTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void leavingTheEntertainmentTabRemindsOfTheOpenVoiceRoom() {
        RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000081"), "深夜电台");
        RoomSetup.signInWithIm(server, "13900000082");
        HomePage home = RoomSetup.openHome();
        // Sub-tab 5 must hold ChatRoomRoomListHomeFragment; showing it once is the condition for
        // the reminder.
        LiveSetup.openSubTab(home, 5, ChatRoomRoomListHomeFragment.class);

        // Tapping the first bottom tab is what leaves the Entertainment tab.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(0));
        TestBackend.idleUntil(() -> home.findViewById(R.id.chatRoomRemindHomeTabParent).getVisibility() == View.VISIBLE);
        assertEquals("「深夜电台」正在热聊，快来看看", ((TextView) home.findViewById(R.id.chatRoomRemindHomeTabContent)).getText().toString());
    }
}
