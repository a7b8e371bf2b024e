package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 85: the room's rank (who gave the most here today) from the room's top bar, and the whole server's from the room list. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRankTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheBiggestGiversOfTheRoomAndOfTheServer() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000801");
        BackendServer.User rich = TestBackend.signIn(server, "13900000802");
        BackendServer.User other = TestBackend.signIn(server, "13900000803");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        RoomPaths.gift(server, room, other, owner, 52);
        RoomPaths.gift(server, room, rich, owner, 520);
        RoomSetup.signInWithIm(server, "13900000804");
        HomePage home = RoomSetup.openHome();
        ChatRoomActivity page = RoomSetup.enterRoom(home, room);

        page.findViewById(R.id.tvRoomHotValue).performClick();
        DialogFragment rank = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomRankDialogFfbedafa");
        // the top three stand in the rank's header
        TestBackend.idleUntil(() -> rank.getDialog().findViewById(R.id.tvNameChampion) != null
                && rich.nickname.contentEquals(((TextView) rank.getDialog().findViewById(R.id.tvNameChampion)).getText()));
        assertEquals(other.nickname, ((TextView) rank.getDialog().findViewById(R.id.tvNameSecond)).getText().toString());

        RoomSetup.lastRoom.pause().stop().destroy();
        ChatRoomRoomListHomeFragment list = RoomSetup.find(home.getSupportFragmentManager(), ChatRoomRoomListHomeFragment.class);
        list.requireView().findViewById(R.id.btnServerRank).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BelvetiaChatRoomFullServerRankActivityCaeaffca.class.getName(), started.getComponent().getClassName());
        BelvetiaChatRoomFullServerRankActivityCaeaffca full = Robolectric.buildActivity(BelvetiaChatRoomFullServerRankActivityCaeaffca.class, started).setup().get();
        TestBackend.idleUntil(() -> full.findViewById(R.id.tvNameChampion) != null
                && rich.nickname.contentEquals(((TextView) full.findViewById(R.id.tvNameChampion)).getText()));
    }
}
