package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.app.data.bean.TopicSquareData;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dynamics → topic square: each topic shows how many dynamics and people it has; a tap opens the topic. */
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
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "晒晒你的周末", ""));
        BackendServer.User author = TestBackend.signIn(server, "13900000012");
        DynamicSelfPageTest.publish(author, "去爬山了", 7L);
        DynamicSelfPageTest.publish(author, "今天加班");
        TestBackend.signIn(server, "13900000013");
        BelvetiaDynamicTopicSquareActivity page = Robolectric.buildActivity(BelvetiaDynamicTopicSquareActivity.class).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.topicSquareRl);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("周末去哪儿", ((TextView) row.findViewById(R.id.topicName)).getText().toString());
        assertEquals("1条动态", ((TextView) row.findViewById(R.id.topicNumber)).getText().toString());
        assertEquals("1人参与", ((TextView) row.findViewById(R.id.topicJoinNumber)).getText().toString());
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(7, ((TopicSquareData) next.getSerializableExtra("topic_data")).getA());
    }
}
