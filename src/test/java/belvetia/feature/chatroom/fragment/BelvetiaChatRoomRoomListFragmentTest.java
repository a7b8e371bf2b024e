package belvetia.feature.chatroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomRoomListFragmentTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsOpenRoomsAndEntersTheTappedOne() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000011"), "深夜电台");
        RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000013"), "已散场").over = true;
        TestBackend.signIn(server, "13900000012");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BelvetiaChatRoomRoomListFragment.Companion.newInstance(0, false, "")).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 && list.getChildCount() == 1);
        assertEquals("深夜电台", ((TextView) list.getChildAt(0).findViewById(R.id.tvRoomTitle)).getText().toString());

        list.getChildAt(0).performClick();
        TestBackend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(room.roomId, started.getLongExtra("intent_room_id", 0));
    }
}
