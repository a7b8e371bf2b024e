package com.jaltavel.mjy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.DynamicSelfPageTest;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dynamics tab → square: another user's published dynamic is listed with its text. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabSquareFragmentTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void squareListsPublishedDynamics() {
        server = TestBackend.start();
        BackendServer.User author = TestBackend.signIn(server, "13900000002");
        DynamicSelfPageTest.publish(author, "今天天气真好");
        TestBackend.signIn(server, "13900000003");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        ((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1).performClick();
        TestBackend.idleUntil(() -> {
            RecyclerView list = page.findViewById(R.id.dynamic_square_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1; // more than the footer row
        });
        RecyclerView list = page.findViewById(R.id.dynamic_square_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView text = list.getChildAt(0).findViewById(R.id.dynamicTabContent);
        assertEquals("今天天气真好", text.getText().toString());
    }
}
