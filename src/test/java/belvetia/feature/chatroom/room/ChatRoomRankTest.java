/*
 * Covers the two gift rankings: the room's rank dialog opened from its hot value, and the whole
 * server's rank activity opened from the home page's room list. Gifts are sent on the backend
 * before the app's own user signs in and enters. The rank views are then checked by name or by row
 * count, which the header and the paged list turn into specific numbers. Activity starts are only
 * recorded by Robolectric, so each one is read from the application's shadow and, when needed,
 * built by hand from that intent.
 */
package belvetia.feature.chatroom.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.chatroom.room.bean.BelvetiaChatRoomRankBean;
import belvetia.feature.chatroom.R;
import belvetia.feature.chatroom.activity.BelvetiaChatRoomFullServerRankActivityCaeaffca;
import belvetia.feature.chatroom.activity.ChatRoomActivity;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.family.FamilyTestSupport;
import com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The room's rank (who gave the most here today) from the room's top bar, and the whole server's from the room list. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRankTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server.
     */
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
        // Gifts of 520 from rich and 52 from other put rich first and other second, which is the
        // "rich/other" pair the header check expects.
        RoomPaths.gift(server, room, other, owner, 52);
        RoomPaths.gift(server, room, rich, owner, 520);
        // Signed in last with IM, this fourth user is the one the app acts as; it is neither the
        // owner nor either giver.
        RoomSetup.signInWithIm(server, "13900000804");
        HomePage home = RoomSetup.openHome();
        ChatRoomActivity page = RoomSetup.enterRoom(home, room);

        UserTap.tap(page.findViewById(R.id.tvRoomHotValue));
        DialogFragment rank = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomRankDialog");
        // it opens on the online list; the givers' tab shows the top three in its header
        com.google.android.material.tabs.TabLayout tabs = rank.getDialog().findViewById(R.id.tabLayout);
        // Waits for the dialog's initial tab selection before tapping tab 0.
        TestBackend.idleUntil(() -> tabs.getSelectedTabPosition() == 2);
        assertEquals("富豪榜", tabs.getTabAt(0).getText().toString());
        UserTap.tap(tabs.getTabAt(0).view);
        // shows searches the whole decor view, because the header's place in the tree is not
        // fixed.
        TestBackend.idleUntil(() -> shows(rank.getDialog().getWindow().getDecorView(), rich.nickname + "/" + other.nickname));
        UserTap.tap(rank.getDialog().findViewById(R.id.ivHelp)); // the help bubble: rules and the rank's privacy setting
        DialogFragment help = RoomSetup.dialog(rank.getChildFragmentManager(), "RoomRankBubbleDialog");
        UserTap.tap(help.getDialog().findViewById(R.id.tvSetting));
        // peek leaves the intent queued; getNextStartedActivity on the next line removes it, so
        // the server-rank check below reads only its own start.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith("PrivateSetActivity"));

        // Tears down the room activity through its controller so that the home page's room list is
        // used next.
        RoomSetup.lastRoom.pause().stop().destroy();
        ChatRoomRoomListHomeFragment list = RoomSetup.find(home.getSupportFragmentManager(), ChatRoomRoomListHomeFragment.class);
        UserTap.tap(list.requireView().findViewById(R.id.btnServerRank));
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BelvetiaChatRoomFullServerRankActivityCaeaffca.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built from the captured intent.
        BelvetiaChatRoomFullServerRankActivityCaeaffca full = Robolectric.buildActivity(BelvetiaChatRoomFullServerRankActivityCaeaffca.class, started).setup().get();
        // Across the server, rich gave the most (520), so rich's name must be the champion.
        TestBackend.idleUntil(() -> full.findViewById(R.id.tvNameChampion) != null
                && rich.nickname.contentEquals(((TextView) full.findViewById(R.id.tvNameChampion)).getText()));
    }

    @Test
    public void scrollingToTheEndOfTheGiversLoadsTheNextOnes() {
        BackendServer.User owner = TestBackend.signIn(server, "13900000811");
        RoomPaths.Room room = RoomPaths.openRoom(server, owner, "深夜电台");
        // Creates 22 new givers with amounts 100 to 121, one each, so every rank is distinct; i =
        // 0 gives the number ending 820 and i = 21 the one ending 841.
        for (int i = 0; i < 22; i++) RoomPaths.gift(server, room, TestBackend.signInNew(server, "139000008" + (20 + i)), owner, 100 + i);
        RoomSetup.signInWithIm(server, "13900000850");
        ChatRoomActivity page = RoomSetup.enterRoom(RoomSetup.openHome(), room);

        UserTap.tap(page.findViewById(R.id.tvRoomHotValue));
        DialogFragment rank = RoomSetup.dialog(RoomSetup.roomFragment(page).getChildFragmentManager(), "BelvetiaChatRoomRankDialog");
        com.google.android.material.tabs.TabLayout tabs = rank.getDialog().findViewById(R.id.tabLayout);
        TestBackend.idleUntil(() -> tabs.getSelectedTabPosition() == 2);
        UserTap.tap(tabs.getTabAt(0).view); // 富豪榜: the first page is 20 givers, three of them in the header
        RecyclerView[] list = new RecyclerView[1];
        // The first page of 20 minus the three in the header leaves 17 rows in the list.
        TestBackend.idleUntil(() -> (list[0] = rows(rank.getDialog().getWindow().getDecorView(), 17)) != null);
        DynamicTabSquareFragmentTest.swipeToEnd(list[0]); // the next page: the last two givers, each once
        // 17 rows plus the remaining 2 of the 22 givers gives 19.
        TestBackend.idleUntil(() -> rows(rank.getDialog().getWindow().getDecorView(), 19) != null);
        Set<Long> ids = new HashSet<>();
        for (Object giver : ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData()) ids.add(((BelvetiaChatRoomRankBean) giver).getId());
        // Nineteen distinct ids show that the second page added only new givers and no repeats.
        assertEquals(19, ids.size());
    }

    /** The shown rank list under the view that holds this many givers below its header, or null. */
    private static RecyclerView rows(android.view.View view, int givers) {
        // The list is matched by its row count rather than its id, so the wait succeeds only once
        // that page is loaded and shown.
        return (RecyclerView) FamilyTestSupport.find(view, v -> v instanceof RecyclerView && v.isShown()
                && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData().size() == givers);
    }

    /** Whether a rank header under the view shows these champion/second names on the screen. */
    private static boolean shows(android.view.View view, String names) {
        // findViewById returns only the first match under view, so a different header, such as one
        // on another tab's page, can hide the right one; the recursion below checks every subtree.
        TextView first = view.findViewById(R.id.tvNameChampion), second = view.findViewById(R.id.tvNameSecond);
        // The names must match as "champion/second", the champion view must be shown, and both
        // views must be laid out with a nonzero height.
        if (first != null && second != null && names.equals(first.getText() + "/" + second.getText())
                && first.isShown() && first.getHeight() > 0 && second.getHeight() > 0) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), names)) return true;
        }
        return false;
    }
}
