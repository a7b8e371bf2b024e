/*
 * Checks the topic square. Topics are switched on in the server's switch config, and two topics
 * are added: a regular one and an all-topics entry marked square. An author publishes one dynamic
 * in the regular topic and one with no topic. A second user opens the dynamics tab and waits for
 * the header's topic strip to hold both topics. The test checks that the entry is as wide as the
 * topic beside it, taps it, and builds the topic square page from the started intent. That page
 * must list only the regular topic with its counts, and tapping that topic passes its data on.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.TopicSquareData;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dynamics → the header's all-topics entry (a chip as wide as the topic's beside it) → topic square: each topic shows how many dynamics and people it has; a tap opens the topic. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDynamicTopicSquareActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void topicsAreListedWithTheirDynamics() {
        server = TestBackend.start();
        // Set before any page is built, so the home screen created below already meets topics
        // switched on.
        server.config("core/switchConfig").addProperty("o", true); // topics on
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "晒晒你的周末", ""));
        DynamicPaths.Topic all = new DynamicPaths.Topic(8, "全部话题", "", "");
        // square = 1 marks topic 8 as the all-topics entry; the square page below lists one item,
        // so this topic is left out there while it still shows in the header strip.
        all.square = 1;
        DynamicPaths.topics(server).add(all);
        BackendServer.User author = TestBackend.signIn(server, "13900000012");
        // The 7L ties this dynamic to topic 7; the second dynamic has no topic, so topic 7 counts
        // one dynamic and one person rather than two.
        DynamicSelfPageTest.publish(author, "去爬山了", 7L);
        DynamicSelfPageTest.publish(author, "今天加班");
        TestBackend.signIn(server, "13900000013");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // Waits until the square's first row, the header, holds the topic strip with both topics,
        // the regular one and the entry.
        TestBackend.idleUntil(() -> {
            RecyclerView square = DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            if (square == null || square.getChildCount() == 0) return false;
            RecyclerView topics = square.getChildAt(0).findViewById(R.id.topicEnterRl);
            return topics != null && topics.getAdapter() != null && topics.getAdapter().getItemCount() == 2;
        });
        RecyclerView topics = ProfileSetup.row(DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv), 0).findViewById(R.id.topicEnterRl);
        // Row 0 of the strip is topic 7 and row 1 the entry, so the width check compares the
        // entry's item with the topic's item beside it.
        View entry = ProfileSetup.row(topics, 1).findViewById(R.id.topicEnterItem); // 全部话题
        assertEquals(ProfileSetup.row(topics, 0).findViewById(R.id.topicEnterItem).getWidth(), entry.getWidth()); // the header's two columns alike
        UserTap.tap(entry);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaDynamicTopicSquareActivity.class.getName(), open.getComponent().getClassName());

        BelvetiaDynamicTopicSquareActivity page = Robolectric.buildActivity(BelvetiaDynamicTopicSquareActivity.class, open).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.topicSquareRl);
        // One item: topic 7 is listed, and the entry marked square is not.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1); // the topics, not the entry
        View row = ProfileSetup.row(list, 0);
        assertEquals("周末去哪儿", ((TextView) row.findViewById(R.id.topicName)).getText().toString());
        // Only the dynamic posted with topic 7 is counted, and its one author is the one
        // participant.
        assertEquals("1条动态", ((TextView) row.findViewById(R.id.topicNumber)).getText().toString());
        assertEquals("1人参与", ((TextView) row.findViewById(R.id.topicJoinNumber)).getText().toString());
        UserTap.tap(row);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The tapped row passes the topic as a serializable "topic_data" extra whose getA() holds
        // the topic's id, 7.
        assertEquals(7, ((TopicSquareData) next.getSerializableExtra("topic_data")).getA());
    }
}
