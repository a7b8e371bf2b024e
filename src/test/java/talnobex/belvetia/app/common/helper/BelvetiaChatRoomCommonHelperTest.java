/*
 * Checks that BelvetiaChatRoomCommonHelper.jumpToChatRoom, which is given no activity, starts
 * ChatRoomActivity for an open room and passes the room id as an extra. One user opens the room, a
 * second user signs in as the visitor, and a bare FragmentActivity is built so there is a top
 * activity to start from.
 */
package talnobex.belvetia.app.common.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import backend.RoomPaths;
import backend.TestBackend;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room jump goes TheRouter.get(BelvetiaIChatRoomService) -> room pre-check -> TheRouter.build(room route), all as registered at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomCommonHelperTest {
    private BackendServer server;

    @Before
    public void start() {
        server = TestBackend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void jumpToChatRoomOpensTheRoomPage() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000061"), "夜聊");
        TestBackend.signIn(server, "13900000062");
        // The helper gets no context, so the started intent is read from this activity's shadow.
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BelvetiaChatRoomCommonHelper.INSTANCE.jumpToChatRoom(room.roomId, 1, "测试");
        // The jump passes through the room pre-check first, so the test waits until an activity
        // has been started before taking it.
        TestBackend.idleUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail unless the room id itself is 0.
        assertEquals(room.roomId, started.getLongExtra("intent_room_id", 0));
    }
}
