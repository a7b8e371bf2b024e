/*
 * Tests that the home page's live section lists only lives still on air and, on its second tab,
 * only those of anchors the signed-in user follows. The test seeds the backend with three lives,
 * ends one, and stores one follow relation. It then opens the live sub-tab, waits for the
 * recommend list to lay out exactly two rows, and checks the first row's title. Finally it taps
 * the second tab and waits for the follow list to hold exactly one row with the followed anchor's
 * title.
 */
package belvetia.module.live.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.LivePaths;
import backend.LiveSetup;
import backend.RoomPaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.live.module.fragment.BelvetiaHomeLiveFragment;
import com.google.android.material.tabs.TabLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Entertainment tab's live sub-tab lists the lives on air, and its follow tab those of the anchors the user follows. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaHomeLiveRecommendFragmentTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own backend, and
     * stop() shuts it down afterwards.
     */
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheLivesOnAirAndThoseOfTheFollowedAnchors() {
        BackendServer.User followed = TestBackend.signIn(server, "13900000051");
        // One audience entry, user id 1, is added to the followed anchor's live; the first row of
        // the recommend list is later expected to be this live.
        LivePaths.startLive(server, followed, "晚安电台").audience.add(1L);
        LivePaths.startLive(server, TestBackend.signIn(server, "13900000052"), "唱歌给你听");
        // This live is flagged as ended, so the recommend list must settle at two rows rather than
        // three.
        LivePaths.startLive(server, TestBackend.signIn(server, "13900000054"), "已下播").ended = true;
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000053");
        // A follow is stored as the key "followerId>followeeId", which ties the viewer to the
        // anchor of 晚安电台.
        RoomPaths.of(server).follows.add(me.userId + ">" + followed.userId);

        HomePage home = RoomSetup.openHome();
        // The sub-tab at index 4 is opened with the fragment class LiveSetup is expected to find
        // there.
        LiveSetup.openSubTab(home, 4, BelvetiaHomeLiveFragment.class);
        BelvetiaHomeLiveRecommendFragment recommend = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaHomeLiveRecommendFragment.class);
        // getView() is checked first because requireView() throws while the fragment has no view
        // yet, and the wait goes on until both on-air lives are laid out.
        TestBackend.idleUntil(() -> recommend.getView() != null && ((RecyclerView) recommend.requireView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView list = recommend.requireView().findViewById(R.id.recyclerView);
        assertEquals("晚安电台", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        BelvetiaHomeLiveFragment live = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaHomeLiveFragment.class);
        // The tab at index 1 of the live fragment's TabLayout leads to the follow list.
        UserTap.tap(((TabLayout) live.requireView().findViewById(R.id.tabLayout)).getTabAt(1).view);
        TestBackend.idleUntil(() -> {
            // The follow fragment is looked up inside the wait because it may not exist until the
            // tab switch has been processed, hence the null checks before requireView().
            BelvetiaHomeLiveLikeFragment like = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaHomeLiveLikeFragment.class);
            return like != null && like.getView() != null && ((RecyclerView) like.requireView().findViewById(R.id.recyclerView)).getChildCount() == 1;
        });
        // The follow fragment is fetched again here because the instance found inside the lambda
        // is not kept.
        RecyclerView likes = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaHomeLiveLikeFragment.class).requireView().findViewById(R.id.recyclerView);
        assertEquals("晚安电台", ((TextView) likes.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }
}
