/*
 * Checks the room's share flow end to end. Three other accounts sign in, the last session is
 * logged out, and the user signs in with IM. The user messages two of the accounts through the
 * API, and the third follows the user from another device. The user then opens a room, goes
 * through the bottom menu, the more-menu dialog and the share dialog, and the share page is built
 * from the intent those taps started. Its first tab should list the two the user messaged but not
 * the follower. Inviting one of them sends an IM mentioning the room and opens a chat with her.
 * The second tab lists the follower, and a search with no match hides her.
 */
package belvetia.app.share.activity;

import backend.UserTap;
import static backend.ProfileSetup.find;
import static backend.ProfileSetup.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.common.base.bean.sendImMessageRequest;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.v2.V2TIMServerState;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.api.ApiService;
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager;

/** The room's share menu opens the share page; its tabs list my intimates and my fans, and an invitation reaches her in IM and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaMineShareActivityTest {
    /**
     * A field initializer: JUnit makes a new instance for each test, so each test gets its own
     * backend.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void roomShareListsIntimatesAndFansAndInvitesOne() {
        BackendServer.User close = ChatSetup.signInWoman(server, "13800000191");
        BackendServer.User other = ChatSetup.signInWoman(server, "13800000192");
        BackendServer.User fan = ChatSetup.signInWoman(server, "13800000193");
        // This must run after the three sign-ins and before the user's sign-in below.
        BelvetiaGlobalAppConfigManager.INSTANCE.getAppConfig().getAccountStateManager().onUserLogout(); // the last account leaves this phone
        BackendServer.User me = RoomSetup.signInWithIm(server, "13800000190");
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        for (BackendServer.User to : new BackendServer.User[]{close, other}) {
            // blockingFirst waits for each reply, so both messages are in before the follow and
            // the room; nanoTime gives each message its own id.
            api.sendImMessageV2(new sendImMessageRequest(me.userId, to.userId, "u" + System.nanoTime(), "你好", 1, "", "")).blockingFirst();
        }
        // The follower never sends a message, so she should appear only under the second tab.
        TestBackend.postFromAnotherDevice(server, "core/follow", "{\"a\":" + fan.userId + ",\"b\":[" + me.userId + "]}");
        RoomPaths.Room room = RoomPaths.openRoom(server, me, "我的电台");
        ChatRoomActivity roomPage = RoomSetup.enterRoom(RoomSetup.openHome(), room);
        FragmentManager fm = RoomSetup.roomFragment(roomPage).getChildFragmentManager();
        RecyclerView menu = roomPage.findViewById(belvetia.feature.chatroom.R.id.rvBottomMenu);
        // Waits for at least two menu children before tapping index 1.
        TestBackend.idleUntil(() -> menu.getChildCount() > 1);
        UserTap.tap(menu.getChildAt(1));
        DialogFragment more = RoomSetup.dialog(fm, "BelvetiaChatRoomMoreMenuDialog");
        RecyclerView functions = more.getDialog().findViewById(belvetia.feature.chatroom.R.id.rvOtherMenu);
        // Once all five functions are laid out, child i matches data item i, so the loop taps the
        // share entry by its menuType rather than by a fixed position.
        TestBackend.idleUntil(() -> functions.getChildCount() == 5);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) functions.getAdapter();
        for (int i = 0; i < items.getData().size(); i++) {
            if (((BelvetiaChatRoomMoreMenuBean) items.getData().get(i)).getMenuType().equals("menu_room_share")) UserTap.tap(functions.getChildAt(i));
        }
        DialogFragment share = RoomSetup.dialog(more.getChildFragmentManager(), "BelvetiaChatRoomShareDialog");
        // Discards whatever intent was started so far, so the call at 265 gets the one started by
        // the share tap.
        started();
        UserTap.tap(share.getDialog().findViewById(R.id.llshareRelative));
        BelvetiaMineShareActivity page = Robolectric.buildActivity(BelvetiaMineShareActivity.class, started()).setup().get();
        View root = page.getWindow().getDecorView();

        TestBackend.idleUntil(() -> find(root, close.nickname) != null && find(root, other.nickname) != null);
        assertNull(find(root, fan.nickname));
        // The nickname's parent is the whole row, which holds that user's invite button.
        View row = (View) find(root, close.nickname).getParent();
        UserTap.tap(((TextView) row.findViewById(R.id.shareInviteBt)));
        // The row is bound again after the invite; the text 已邀请 shows that it was.
        TestBackend.idleUntil(() -> find(root, "已邀请") != null); // the row of the invited user, bound again
        // Looks in the IM server's record of what the invited user received for a text from the
        // user that names the room.
        assertTrue(V2TIMServerState.get().received(close.imUserId()).stream()
                .anyMatch(m -> me.imUserId().equals(m.getSender()) && m.getTextElem().getText().contains("我的电台")));
        Intent chat = started();
        // The chat's user id extra holds the invited user's id as a string.
        assertEquals(String.valueOf(close.userId), chat.getStringExtra(IMNChatActivity.EXTRA_USER_ID));

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        UserTap.tap(tabs.getTabAt(1).view);
        TestBackend.idleUntil(() -> find(root, fan.nickname) != null);

        ((TextView) page.findViewById(R.id.shareInput)).setText("无此人"); // a search that matches no one shows an empty result
        UserTap.tap(page.findViewById(R.id.shareSearch));
        // Once fragment_container2 is shown, the search result has replaced the tab list.
        TestBackend.idleUntil(() -> page.findViewById(R.id.fragment_container2).getVisibility() == View.VISIBLE);
        assertNull(find(root, fan.nickname));
    }
}
