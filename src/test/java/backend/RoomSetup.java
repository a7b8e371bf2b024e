package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import belvetia.feature.chatroom.fragment.BelvetiaChatRoomRoomListFragment;
import belvetia.feature.chatroom.fragment.ChatRoomFragment;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import talnobex.com.zysj.mjy.data.CacheData;

/** Test helper of the room and call jobs (areas E/F/G): the backend with their paths, a user signed in on IM, and the way into a room. */
public final class RoomSetup {
    private RoomSetup() {}

    /** The app-wide view models, kept across tests as across one process's life: app singletons hold on to them. */
    private static final androidx.lifecycle.ViewModelStore APP_VIEW_MODELS = new androidx.lifecycle.ViewModelStore();

    public static BackendServer start() {
        // the room the app is in lives on app-wide view models that its singletons (router, room service) keep: every test
        // shares one store, and starts outside any room, as a new process would
        talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils.INSTANCE.init(org.robolectric.RuntimeEnvironment.getApplication(), APP_VIEW_MODELS);
        talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils.INSTANCE.appViewModelProvider()
                .get(belvetia.feature.chatroom.viewmodel.BelvetiaGlobalChatRoomViewModel.class).resetRoomInfo();
        // the room list's static flags (its recommend dialog of an earlier test's page, the time it was left) start cleared
        talnobex.belvetia.chat.app.utils.Constants.isShowCreateChatRoomDialog = false;
        talnobex.belvetia.chat.app.utils.Constants.leaveChatRoomListTime = 0;
        return TestBackend.start();
    }

    /** Signs in through the app's login code and logs in to IM with the sig the backend handed out. */
    public static BackendServer.User signInWithIm(BackendServer server, String phone) {
        BackendServer.User me = TestBackend.signIn(server, phone);
        AtomicBoolean imIn = new AtomicBoolean();
        BelvetiaIMLoginManager.checkLogin(code -> imIn.set(code == 1));
        TestBackend.idleUntil(imIn::get);
        BelvetiaSystemNewMsgHelper.INSTANCE.init(); // the message hooks BelvetiaIMLoginManager.init starts on HomePage
        return me;
    }

    /** HomePage (it logs in to IM) with its Entertainment tab open on the chat-room sub-tab; returns the room list home. */
    public static ChatRoomRoomListHomeFragment openRoomList(HomePage home) {
        String me = String.valueOf(CacheData.INSTANCE.getMUserId());
        TestBackend.idleUntil(() -> me.equals(V2TIMManager.getInstance().getLoginUser())
                && talnobex.belvetia.chat.app.utils.CacheDataManager.getHomeTopIndex() != null);
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(2));
        AtomicReference<ChatRoomRoomListHomeFragment> list = new AtomicReference<>();
        TestBackend.idleUntil(() -> {
            list.set(find(home.getSupportFragmentManager(), ChatRoomRoomListHomeFragment.class));
            return list.get() != null && find(list.get().getChildFragmentManager(), BelvetiaChatRoomRoomListFragment.class) != null;
        });
        return list.get();
    }

    /** The last HomePage created, for a test to play Android's part when the page comes back to the front. */
    public static org.robolectric.android.controller.ActivityController<HomePage> lastHome;

    public static HomePage openHome() {
        lastHome = Robolectric.buildActivity(HomePage.class).setup();
        return lastHome.get();
    }

    /** The list of the room list tab selected now (FragmentStateAdapter tags its pages "f" + position). */
    public static RecyclerView shownList(ChatRoomRoomListHomeFragment home) {
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        com.google.android.material.tabs.TabLayout tabs = home.requireView().findViewById(belvetia.feature.chatroom.R.id.tabLayout);
        TestBackend.idleUntil(() -> {
            Fragment f = home.getChildFragmentManager().findFragmentByTag("f" + tabs.getSelectedTabPosition());
            if (f != null && f.getView() != null) list.set(f.requireView().findViewById(belvetia.feature.chatroom.R.id.recyclerView));
            return list.get() != null;
        });
        return list.get();
    }

    /** From the Entertainment tab's room list into the room, the way a user taps its row; returns the room page once it shows the room. */
    public static ChatRoomActivity enterRoom(HomePage home, RoomPaths.Room room) {
        RecyclerView list = shownList(openRoomList(home));
        TestBackend.idleUntil(() -> rowOf(list, room.roomId) != null);
        UserTap.tap(rowOf(list, room.roomId));
        return startedRoom(home);
    }

    /** The last room page created, for a test to play Android's part when it finishes. */
    public static org.robolectric.android.controller.ActivityController<ChatRoomActivity> lastRoom;

    /** The room page the app started from this activity (Robolectric records starts; the test plays Android's part and creates it). */
    public static ChatRoomActivity startedRoom(FragmentActivity from) {
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        lastRoom = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        ChatRoomActivity page = lastRoom.get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the page shows its loading state 200 ms first
        TestBackend.idleUntil(() -> roomFragment(page) != null && roomFragment(page).getView() != null);
        return page;
    }

    public static ChatRoomFragment roomFragment(ChatRoomActivity page) {
        return find(page.getSupportFragmentManager(), ChatRoomFragment.class);
    }

    /** The row of the room in a room list, as the list lays it out. */
    public static View rowOf(RecyclerView list, long roomId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof belvetia.core.common.bean.BelvetiaChatRoomRoomListBean
                    && ((belvetia.core.common.bean.BelvetiaChatRoomRoomListBean) item).getRoomId() == roomId
                    && ((belvetia.core.common.bean.BelvetiaChatRoomRoomListBean) item).getItemType() != 2) {
                return list.getLayoutManager().findViewByPosition(i);
            }
        }
        return null;
    }

    /** A fragment of the class among the manager's fragments and theirs, or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A guest in the room taps the free seat 1, once the room's menus have come (their arrival sets the bottom bar anew); the bar. */
    public static RecyclerView takeSeatOne(ChatRoomActivity page) {
        RecyclerView menu = page.findViewById(R.id.rvBottomMenu);
        TestBackend.idleUntil(() -> menu.getChildCount() > 0);
        UserTap.tap(page.findViewById(R.id.seatOne).findViewById(R.id.ivSeatIcon));
        return menu;
    }

    /** The bottom bar's entry of the type, once the bar shows it, or null. */
    public static View menuEntry(RecyclerView menu, String menuType) {
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) menu.getAdapter();
        for (int i = 0; i < items.getData().size() && menu.getChildCount() == items.getData().size(); i++) {
            if (menuType.equals(((belvetia.module.chatroom.bean.BelvetiaChatRoomBottomMenuBean) items.getData().get(i)).getMenuType())) return menu.getChildAt(i);
        }
        return null;
    }

    /** Taps the user's avatar on the seat, waits for his card with its 管理 entry and taps that: the card, whose child
     * manager holds the manage pop (UserManageBubbleDialog, returned by {@link #managePop}) and its confirm dialogs. */
    public static DialogFragment manageCard(ChatRoomActivity page, View seat, BackendServer.User user) {
        UserTap.tap(seat.findViewById(R.id.ivUserAvatar));
        DialogFragment card = dialog(roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomUserInfoDialog");
        android.widget.TextView manage = card.getDialog().findViewById(R.id.tvUserManage);
        TestBackend.idleUntil(() -> manage.getVisibility() == View.VISIBLE
                && user.nickname.contentEquals(((android.widget.TextView) card.getDialog().findViewById(R.id.tvUserName)).getText()));
        UserTap.tap(manage);
        return card;
    }

    /** The manage pop of the card. */
    public static DialogFragment managePop(DialogFragment card) {
        return dialog(card.getChildFragmentManager(), "UserManageBubbleDialog");
    }

    /** Waits for the dialog with the tag in the manager and returns it. */
    public static <T extends DialogFragment> T dialog(FragmentManager fm, String tag) {
        TestBackend.idleUntil(() -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        @SuppressWarnings("unchecked") T d = (T) fm.findFragmentByTag(tag);
        return d;
    }
}
