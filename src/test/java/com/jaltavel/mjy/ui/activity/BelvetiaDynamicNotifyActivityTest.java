/*
 * Runs the notification screen end to end against a local test backend. One user publishes a
 * dynamic, and a second user likes it and then comments on it through RequestManager. Each request
 * is awaited before the next one is sent. The first user then signs in again and reaches the
 * notification page from the home screen. The test reads the first row of the like tab and then of
 * the comment tab. firstRow waits until the pager has settled on the asked tab and its list holds
 * one item before it returns that row.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import belvetia.app.data.bean.DynamicCommentRequest;
import belvetia.common.network.bean.likeDynamicRequest;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.request.RequestManager;

/** Dynamics tab → notifications: a like and a comment on my dynamic are listed with who it was and what it was on. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDynamicNotifyActivityTest {
    /**
     * Assigned inside the test rather than at construction, which is why stop() checks it for
     * null.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void likesAndCommentsOfMyDynamicAreListed() {
        server = TestBackend.start();
        // me signs in first and fan after, so me signs in again further down before the home
        // screen is built and the notifications shown are me's.
        BackendServer.User me = TestBackend.signIn(server, "13900000015");
        DynamicSelfPageTest.publish(me, "海边的日落");
        BackendServer.User fan = TestBackend.signIn(server, "13900000016");
        AtomicBoolean liked = new AtomicBoolean();
        // Only one dynamic exists at this point, so index 0 of the server's list is the one just
        // published; the request takes its id as a string.
        String id = String.valueOf(DynamicPaths.of(server).get(0).id);
        // The like is sent as fan straight through RequestManager, not the UI; the callback only
        // sets the flag on success.
        RequestManager.dynamicLike(new likeDynamicRequest(fan.userId, id, 1), new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int tag) {
                liked.set(true);
            }
        });
        // Waiting here makes the comment go out only after the like has been answered.
        TestBackend.idleUntil(liked::get);
        AtomicReference<String> commented = new AtomicReference<>();
        // TestBackend.done fills the reference when the comment request answers, and the wait
        // below holds until then.
        RequestManager.commitComment(new DynamicCommentRequest(fan.userId, id, null, "好美的晚霞"), TestBackend.done(commented));
        TestBackend.idleUntil(() -> commented.get() != null);
        TestBackend.signIn(server, "13900000015");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        // The second child of the bottom menu is the dynamics tab, where the notification bell
        // lives.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // The bell exists only once the tab's views are built, so the test waits for a view with
        // that text before tapping it.
        TestBackend.idleUntil(() -> DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "通知") != null);
        UserTap.tap(DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "通知")); // the bell
        // Under Robolectric the tap only records the started intent; the notification page is then
        // built by hand from that same intent so it gets whatever extras the home screen put in.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaDynamicNotifyActivity.class.getName(), open.getComponent().getClassName());
        BelvetiaDynamicNotifyActivity page = Robolectric.buildActivity(BelvetiaDynamicNotifyActivity.class, open).setup().visible().get();
        // Tab 0 lists likes: its one row names the liker and shows the liked dynamic's text.
        View row = firstRow(page, 0);
        assertEquals(fan.nickname, ((TextView) row.findViewById(R.id.notifyName)).getText().toString());
        assertEquals("海边的日落", ((TextView) row.findViewById(R.id.notifyContent)).getText().toString());

        // Switching to the comment tab moves the pager to page 1; firstRow waits for that page
        // before reading it.
        UserTap.tap(page.findViewById(R.id.notifyCommentTab));
        row = firstRow(page, 1);
        assertEquals(fan.nickname, ((TextView) row.findViewById(R.id.notifyName)).getText().toString());
        // A comment row shows the comment's own text in notifyReplyTxt rather than the dynamic's
        // text.
        assertEquals("好美的晚霞", ((TextView) row.findViewById(R.id.notifyReplyTxt)).getText().toString());
    }

    /** The first row of the notification list on the pager's page. */
    private static View firstRow(BelvetiaDynamicNotifyActivity page, int tab) {
        androidx.viewpager2.widget.ViewPager2 pager = page.findViewById(R.id.dynamicNotifyVP);
        // The wait passes only when the pager shows the asked tab, that tab's fragment has a view,
        // and its list holds exactly one item; a second notification of the same kind would keep
        // it waiting.
        TestBackend.idleUntil(() -> {
            // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so
            // with ids equal to positions tab 1 is found as "f1".
            androidx.fragment.app.Fragment f = page.getSupportFragmentManager().findFragmentByTag("f" + tab);
            if (pager.getCurrentItem() != tab || f == null || f.getView() == null) return false;
            RecyclerView list = f.getView().findViewById(R.id.dynamicNotifyRl);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // Looked up again after the wait because the lambda's locals are not visible here; row 0
        // is the single notification.
        RecyclerView list = page.getSupportFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.dynamicNotifyRl);
        return backend.ProfileSetup.row(list, 0);
    }
}
