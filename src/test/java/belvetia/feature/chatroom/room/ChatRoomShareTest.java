/*
 * Drives a guest's path from the room's bottom menu to the share dialog and checks both of its
 * exits. A second account opens the room and a user signed in with IM enters it, opens the
 * more-menu dialog from bottom-menu entry 1, and taps the share entry, found by its menu type. The
 * WeChat row must raise the install toast, and the in-app row must start the share page. Each test
 * gets its own server, stopped after it.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The more menu's share: to WeChat (the room's invitation from the server, up to WeChat's stand-in) or to people in the app. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomShareTest {
    /**
     * JUnit builds a new instance for each test method, so this initializer gives every test a
     * fresh server.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sharesTheRoomToWeChatAndOffersTheInAppShare() {
        RoomPaths.Room room = RoomPaths.openRoom(server, TestBackend.signIn(server, "13900000181"), "深夜电台");
        RoomSetup.signInWithIm(server, "13900000182");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(page).getChildFragmentManager();
        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        // Entry 1 is tapped next, so the wait needs at least two laid-out children.
        TestBackend.idleUntil(() -> menu.getChildCount() > 1);
        UserTap.tap(menu.getChildAt(1));
        DialogFragment more = RoomSetup.dialog(fm, "BelvetiaChatRoomMoreMenuDialog");
        RecyclerView others = more.getDialog().findViewById(R.id.rvOtherMenu);
        TestBackend.idleUntil(() -> others.getChildCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) others.getAdapter();
        // Data index i is matched to child i, which holds only while the list starts at position 0
        // with every item laid out.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("menu_room_share".equals(((BelvetiaChatRoomMoreMenuBean) adapter.getData().get(i)).getMenuType())) UserTap.tap(others.getChildAt(i));
        }
        // The share dialog is added to the more dialog's own child fragment manager, not to the
        // room fragment's.
        DialogFragment share = RoomSetup.dialog(more.getChildFragmentManager(), "BelvetiaChatRoomShareDialog");

        UserTap.tap(share.getDialog().findViewById(R.id.llshareWeiXin)); // no WeChat on this device: its stand-in says so
        // The expected toast comes from the app's string resource, so the check follows the
        // resource text.
        String noWeChat = RuntimeEnvironment.getApplication().getString(R.string.plase_install_wx);
        TestBackend.idleUntil(() -> noWeChat.equals(ShadowToast.getTextOfLatestToast()));

        UserTap.tap(share.getDialog().findViewById(R.id.llshareRelative));
        // peek waits without consuming the intent; getNextStartedActivity then takes it. The start
        // is recorded on the application, not on the page.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The greedy pattern strips everything up to the last dot, so
        // "a.b.BelvetiaMineShareActivity" and ".BelvetiaMineShareActivity" both become the bare
        // class name.
        assertEquals("BelvetiaMineShareActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
    }
}
