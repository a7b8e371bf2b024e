/*
 * Seeds topic 7 with two dynamics from one author plus one untopicked dynamic, then gives 爬山去 a
 * like from a second user. The test opens the topic from the square header's one-topic list. The
 * detail page must count 2 dynamics. The recommended tab must list the liked one first, and the
 * newest tab must list them newest first. The list helper waits for each tab's fragment to hold at
 * least two rows before reading them.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.common.network.bean.likeDynamicRequest;
import com.jaltavel.mjy.R;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.request.RequestManager;

/** A hot topic in the square's header opens the topic: its recommended (most liked) and newest dynamics, and publishing under it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaTopicDetailsActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aTopicListsItsDynamicsBothWays() {
        server = TestBackend.start();
        // The switch is set on the server config before the home page starts.
        server.config("core/switchConfig").addProperty("o", true);
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "说说你的周末", ""));
        BackendServer.User author = TestBackend.signIn(server, "13900000051");
        DynamicSelfPageTest.publish(author, "爬山去", 7L);
        DynamicSelfPageTest.publish(author, "看电影", 7L);
        // Published with no topic, so it must not count toward the topic's total.
        DynamicSelfPageTest.publish(author, "加班中");
        BackendServer.User me = TestBackend.signIn(server, "13900000052");
        AtomicReference<String> liked = new AtomicReference<>();
        // Likes the stored dynamic at index 2, taken per the comment below to be 爬山去;
        // TestBackend.done fills `liked` when the request completes.
        RequestManager.dynamicLike(new likeDynamicRequest(me.userId, String.valueOf(DynamicPaths.of(server).get(2).id), 1), TestBackend.done(liked));
        TestBackend.idleUntil(() -> liked.get() != null); // "爬山去" has a like

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // The square's first row holds the topic header; waits until its list has exactly the one
        // topic.
        TestBackend.idleUntil(() -> {
            RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            if (square == null || square.getChildCount() == 0) return false;
            RecyclerView topics = square.getChildAt(0).findViewById(R.id.topicEnterRl);
            return topics != null && topics.getAdapter() != null && topics.getAdapter().getItemCount() == 1;
        });
        // Looked up again after the wait, since the lambda's locals are not visible out here.
        RecyclerView topics = backend.ProfileSetup.row(com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv), 0).findViewById(R.id.topicEnterRl);
        UserTap.tap(backend.ProfileSetup.row(topics, 0).findViewById(R.id.topicEnterItem));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaTopicDetailsActivityAeaccafd.class.getName(), open.getComponent().getClassName());

        BelvetiaTopicDetailsActivityAeaccafd page = Robolectric.buildActivity(BelvetiaTopicDetailsActivityAeaccafd.class, open).setup().visible().get();
        // Two, because the third dynamic carries no topic.
        assertEquals("2条动态", ((TextView) page.findViewById(R.id.topic_details_text3)).getText().toString());
        RecyclerView recommended = list(page, 0, R.id.topic_recommend_Rl);
        // The liked 爬山去 leads the recommended list ahead of the unliked 看电影.
        assertEquals("爬山去", text(recommended, 0));
        assertEquals("看电影", text(recommended, 1));
        // Scrolled to each list's end; nothing is asserted afterwards.
        com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.swipeToEnd(recommended);
        UserTap.tap(page.findViewById(R.id.topic_details_btn2)); // the newest tab
        RecyclerView newest = list(page, 1, R.id.topic_updata_Rl);
        // 看电影 was published after 爬山去, so it leads the newest list.
        assertEquals("看电影", text(newest, 0));
        assertEquals("爬山去", text(newest, 1));
        com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.swipeToEnd(newest);
    }

    /**
     * Waits until the fragment tagged "f" plus the tab index exists with a view whose list has at
     * least two items, then finds it again to return it.
     */
    private static RecyclerView list(BelvetiaTopicDetailsActivityAeaccafd page, int tab, int id) {
        TestBackend.idleUntil(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentByTag("f" + tab);
            if (f == null || f.getView() == null) return false;
            RecyclerView rv = f.getView().findViewById(id);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2;
        });
        return page.getSupportFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(id);
    }

    /**
     * Reads the content text of the given row, found by that row's position.
     */
    private static String text(RecyclerView list, int row) {
        return ((TextView) backend.ProfileSetup.row(list, row).findViewById(R.id.dynamicTabContent)).getText().toString();
    }
}
