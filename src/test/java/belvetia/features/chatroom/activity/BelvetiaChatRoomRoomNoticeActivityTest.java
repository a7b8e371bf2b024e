package belvetia.features.chatroom.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.feature.chatroom.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaChatRoomRoomNoticeActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theOwnerChangesTheRoomNotice() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000121"), "深夜电台");
        room.notice = "欢迎";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelvetiaChatRoomRoomNoticeActivity.class)
                .putExtra("intent_room_id", room.roomId).putExtra("intent_page_data", room.notice).putExtra("intent_open_source", "房间公告跳转");
        BelvetiaChatRoomRoomNoticeActivity page = Robolectric.buildActivity(BelvetiaChatRoomRoomNoticeActivity.class, intent).setup().get();
        EditText notice = page.findViewById(R.id.etRoomNotice);
        assertEquals("欢迎", notice.getText().toString());

        notice.setText("  每晚十点开播，文明聊天  ");
        page.findViewById(R.id.btnOperate).performClick();
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("每晚十点开播，文明聊天", room.notice);
    }
}
