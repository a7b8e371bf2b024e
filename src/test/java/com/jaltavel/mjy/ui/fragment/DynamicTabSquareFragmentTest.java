/*
 * Drives the home page's dynamics tab under Robolectric against a local test backend. Every test
 * starts a server, seeds users with posts and with topics or banners, signs in as another account,
 * opens the tab through openTab, and waits until the feed list holds an exact row count before
 * asserting. The server field is shared with stop, which shuts the server down after each test and
 * clears cached banners. filledList and withText search the view tree depth-first for the
 * populated list or a visible label. swipeToEnd scrolls with synthetic touch events until nothing
 * is left below; these three helpers are public static so other tests can reuse them.
 */
package com.jaltavel.mjy.ui.fragment;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.app.data.bean.Follow;
import belvetia.app.data.bean.banner;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.DynamicSelfPageTest;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.request.RequestManager;

/** Dynamics tab: the square lists everyone's dynamics and takes a comment inline; the liked feed and the topic header. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabSquareFragmentTest {
    /**
     * Each test assigns this rather than the constructor, so stop checks for null before stopping
     * it.
     */
    private BackendServer server;
    /**
     * Built by openTab; the tests read the tab's views and tap through this activity afterwards.
     */
    private HomePage page;

    @After
    public void stop() {
        if (server != null) server.stop();
        talnobex.com.zysj.mjy.data.BelvetiaBannerInitData.loginOut(); // the account's banners go at its sign-out
    }

    @Test
    public void squareListsDynamicsAndTakesAnInlineComment() {
        server = TestBackend.start();
        // The author posts twice, then a second account signs in, so the page opens for a viewer
        // other than the author.
        BackendServer.User author = TestBackend.signIn(server, "13900000002");
        DynamicSelfPageTest.publish(author, "今天天气真好");
        DynamicSelfPageTest.publish(author, "去海边了");
        TestBackend.signIn(server, "13900000003");
        RecyclerView list = openTab(R.id.dynamic_square_rv, 3); // two dynamics + the footer row
        // The later post sits in row 0 and the earlier one in row 1, so the square orders newest
        // first.
        assertEquals("去海边了", text(list, 0));
        assertEquals("今天天气真好", text(list, 1));
        swipeToEnd(list); // the footer row comes to rest in view

        UserTap.tap(backend.ProfileSetup.row(list, 0).findViewById(R.id.dynamicTabCommentParent)); // no comments yet: the box opens here
        View box = page.findViewById(R.id.dynamicCommentInputParent);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((EditText) box.findViewById(R.id.dynamicCommentInput)).setText("真好看");
        UserTap.tap(box.findViewById(R.id.dynamicCommentParent)); // the send button around its word
        // The send counts as done once the server's first stored dynamic holds exactly one
        // comment; the test waits on server state, not the UI.
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.size() == 1);
        assertEquals("真好看", DynamicPaths.of(server).get(0).comments.get(0).content);
        // The count view is taken once and then polled, so the row is expected to update in place
        // to read 1.
        TextView count = backend.ProfileSetup.row(list, 0).findViewById(R.id.dynamicTabCommentCount);
        TestBackend.idleUntil(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void likedFeedShowsThePeopleILikeAndTopicsHeadTheSquare() {
        server = TestBackend.start();
        server.config("core/switchConfig").addProperty("o", true); // topics on
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "说说你的周末", ""));
        // The account published under topic 7 is the one followed later; the other account's post
        // must stay out of the liked feed.
        BackendServer.User liked = TestBackend.signIn(server, "13900000021");
        DynamicSelfPageTest.publish(liked, "爬山去", 7L);
        BackendServer.User other = TestBackend.signIn(server, "13900000022");
        DynamicSelfPageTest.publish(other, "在家看书");
        BackendServer.User me = TestBackend.signIn(server, "13900000023");
        AtomicReference<String> followed = new AtomicReference<>();
        // Follows the first author through the request layer; the listener fills followed, and
        // waiting for a non-null value ensures the follow is stored before the tab loads.
        RequestManager.follow(null, new Follow(me.userId, Collections.singletonList(liked.userId)), null, TestBackend.done(followed));
        TestBackend.idleUntil(() -> followed.get() != null);

        RecyclerView square = openTab(R.id.dynamic_square_rv, 4); // header + two dynamics + footer
        RecyclerView topics = backend.ProfileSetup.row(square, 0).findViewById(R.id.topicEnterRl);
        // The topic strip inside the header row fills on its own schedule; one topic was seeded,
        // so it must reach one item.
        TestBackend.idleUntil(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 1);
        // Removing the header and footer rows from the count leaves the dynamics.
        assertEquals(2, square.getAdapter().getItemCount() - 2); // the two dynamics under the header

        // The label is found by its visible text, and its parent view is the one tapped.
        UserTap.tap(((View) withText(page.getWindow().getDecorView(), "喜欢").getParent())); // the tab
        TestBackend.idleUntil(() -> {
            // filledList skips lists that have no adapter, so this finds the liked feed's list
            // only once that feed has been filled.
            RecyclerView list = filledList(page.getWindow().getDecorView(), R.id.recycler);
            return list != null && list.getAdapter().getItemCount() == 3; // header + one dynamic + footer
        });
        RecyclerView likedList = filledList(page.getWindow().getDecorView(), R.id.recycler);
        // Row 0 is the header, so the single liked dynamic is row 1.
        assertEquals("爬山去", text(likedList, 1));
        swipeToEnd(likedList);
        // The post was published under topic 7, so its row shows that topic's title.
        assertTrue(((TextView) backend.ProfileSetup.row(likedList, 1).findViewById(R.id.dynamicTabTopicContent)).getText().toString().contains("周末去哪儿"));
    }

    @Test
    public void theOperatorsBannerHeadsTheSquare() {
        server = TestBackend.start();
        Map<String, Object> b = new LinkedHashMap<>();
        // The banner entry is built in the key shape the backend sends: img, url, jumpType and a;
        // the value under a is what getA returns later.
        b.put("img", server.baseUrl() + "mjy-media/banner/周末活动.png");
        b.put("url", "");
        b.put("jumpType", 0);
        b.put("a", "周末活动");
        DynamicPaths.banners(server).put("dynamicBanners", Collections.singletonList(b));
        talnobex.com.zysj.mjy.data.BelvetiaBannerInitData.loginOut(); // and an earlier test's
        DynamicSelfPageTest.publish(TestBackend.signIn(server, "13900000031"), "今天天气真好");
        TestBackend.signIn(server, "13900000032");
        RecyclerView list = openTab(R.id.dynamic_square_rv, 3); // the banner + the dynamic + the footer row
        // The banner sits in row 0, above the dynamic and the footer.
        com.youth.banner.Banner<?, ?> shown = backend.ProfileSetup.row(list, 0).findViewById(R.id.bannerDynamic);
        // Reads the first item of the banner's adapter as the app's banner bean.
        assertEquals("周末活动", ((banner) shown.getAdapter().getData(0)).getA());
    }

    /**
     * Builds, shows and lays out HomePage, then taps the second child of the bottom menu to open
     * the dynamics tab. It polls until the list with listId holds exactly rows items, so rows must
     * count header and footer rows too; any other count keeps the wait going. The list is looked
     * up again after the wait and returned.
     */
    private RecyclerView openTab(int listId, int rows) {
        page = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        TestBackend.idleUntil(() -> {
            RecyclerView list = filledList(page.getWindow().getDecorView(), listId);
            return list != null && list.getAdapter().getItemCount() == rows;
        });
        return filledList(page.getWindow().getDecorView(), listId);
    }

    /** A user's swipes up the feed until its end is in view and the feed comes to rest there: a press, a drag up and a release each. */
    public static void swipeToEnd(RecyclerView list) {
        // The loop always runs once, so a list that already fits still gets one swipe and then
        // settles.
        do {
            long t = android.os.SystemClock.uptimeMillis();
            // A swipe starts at 80% of the height and moves 6% per step over ten steps, 60% in
            // all; on a list 1000 pixels tall it runs from 800 up to 200.
            float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f, step = list.getHeight() * 0.06f;
            UserTap.touch(list, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // Moves are 30 ms apart, so the release at 330 ms follows the last move at 300 ms.
            for (int i = 1; i <= 10; i++) UserTap.touch(list, android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x, y - i * step, 0));
            UserTap.touch(list, android.view.MotionEvent.obtain(t, t + 330, android.view.MotionEvent.ACTION_UP, x, y - 10 * step, 0));
            // Waiting for the idle state lets any fling finish before canScrollVertically(1)
            // checks for content below.
            TestBackend.idleUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        } while (list.canScrollVertically(1));
    }

    /** The list of this id that a feed filled (the three feeds share one layout: the others' lists stay empty). */
    public static RecyclerView filledList(View v, int id) {
        // Matches only a RecyclerView with this id that has an adapter; lists with the same id but
        // no adapter are passed over.
        if (v instanceof RecyclerView && v.getId() == id && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            // Children are searched in order, depth-first, and the first match wins; null means no
            // filled list exists yet.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = filledList(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first TextView, depth-first, whose text equals text exactly and which is shown
     * on screen, so hidden labels with the same words are skipped; returns null when none matches.
     */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int row) {
        // The post text of the row at that adapter position, taken from its content view.
        return ((TextView) backend.ProfileSetup.row(list, row).findViewById(R.id.dynamicTabContent)).getText().toString();
    }
}
