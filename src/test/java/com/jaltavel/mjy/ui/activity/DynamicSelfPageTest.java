/*
 * Robolectric tests drive the own-dynamics page and a profile's dynamics page against an
 * in-process test backend. Each test starts its own `server`, and `stop()` shuts it down
 * afterwards. The page tests go through `open()`, which signs a user in and publishes posts
 * through `publish()`. It then launches `DynamicSelfPage` and stores its recycler in `list`, which
 * `row()` and `text()` read. The profile test instead starts the server itself and reaches
 * `DynamicOtherPage` by taps from the home page. `publish()` is static so other test classes can
 * seed dynamics too.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.ProfileSetup;
import backend.TestBackend;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;
import com.jaltavel.mjy.R;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.request.RequestManager;

/** Mine → my dynamics: my posts are listed newest first, one still under review marked so; liking one and deleting one reach the server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSelfPageTest {
    /**
     * Assigned inside each test, not at construction, so it is still null if a test fails before
     * starting the backend.
     */
    private BackendServer server;
    /**
     * Set only by `open()`, so `row()` and `text()` work only after it has run.
     */
    private RecyclerView list;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void myDynamicsAreListedAndOneIsDeleted() {
        // Publishes "第一条" and then "第二条"; the list shows newest first, so "第二条" is row 0 and
        // carries the review mark.
        open(2);
        assertEquals("第二条", text(0));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.dynamicReview).getVisibility()); // still under review
        assertEquals("第一条", text(1));
        assertEquals(View.GONE, row(1).findViewById(R.id.dynamicReview).getVisibility());
        UserTap.tap(row(0).findViewById(R.id.dynamicTabDeleteIv));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The delete reaches the server asynchronously, so the test polls until the server's list
        // shrinks from 2 to 1.
        TestBackend.idleUntil(() -> DynamicPaths.of(server).size() == 1);
        // The survivor is the older post, which proves that row 0, the newest, was the one
        // deleted.
        assertEquals("第一条", DynamicPaths.of(server).get(0).text);
        com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.swipeToEnd(list);
    }

    @Test
    public void likingADynamicCountsOnTheServer() {
        // One post is enough; the returned id is the signed-in user's and is matched against the
        // server's likers below.
        long me = open(1);
        UserTap.tap(row(0).findViewById(R.id.dynamicTabLikeParent));
        TextView count = row(0).findViewById(R.id.dynamicTabLikeCount);
        // The count only changes once the like has gone through, so the test waits for the label
        // to read "1" before checking the server.
        TestBackend.idleUntil(() -> "1".equals(count.getText().toString()));
        assertTrue(DynamicPaths.of(server).get(0).likers.contains(me));
    }

    @Test
    public void herDynamicsOpenFromHerProfile() {
        // This test does not call `open()`, so `list` stays null here and the recycler is read
        // from the page directly.
        server = TestBackend.start();
        BackendServer.User her = TestBackend.signIn(server, "13900001190");
        her.gender = 0;
        publish(her, "她的动态");
        // "她的动态" is published under the first number before the second number signs in.
        TestBackend.signIn(server, "13900001191");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> ProfileSetup.find(home.getWindow().getDecorView(), her.nickname) != null);
        UserTap.tap(PersonaHomePage2Test.itemOf(ProfileSetup.find(home.getWindow().getDecorView(), her.nickname)));
        PersonaHomePage2 profile = Robolectric.buildActivity(PersonaHomePage2.class, ProfileSetup.started()).setup().visible().get();
        TestBackend.idleUntil(() -> profile.findViewById(R.id.personaDynamicContainer).isShown());
        DynamicOtherPage page = ProfileSetup.open(profile.findViewById(R.id.personaDynamicContainer), DynamicOtherPage.class);
        TestBackend.idleUntil(() -> ProfileSetup.find(page.getWindow().getDecorView(), "她的动态") != null);
        com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.swipeToEnd(page.findViewById(R.id.dynamicOtherRecycler));
    }

    private long open(int posts) {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000008");
        for (int i = 0; i < posts; i++) publish(me, i == 0 ? "第一条" : "第二条");
        // The server keeps the newest post at index 0, so with two posts this clears the review of
        // "第二条", which is the row shown first.
        if (posts == 2) DynamicPaths.of(server).get(0).review = 0; // the reviewers have not passed the newest yet
        DynamicSelfPage page = Robolectric.buildActivity(DynamicSelfPage.class).setup().visible().get();
        list = page.findViewById(R.id.dynamicSelfRecycler);
        // The adapter has one extra footer row, so with `posts` = 2 the test waits for 3 items.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == posts + 1); // + the footer row
        return me.userId;
    }

    /** Publishes a picture dynamic through the app's request code, as the publish page does after the upload. */
    public static void publish(BackendServer.User author, String text, Long... topics) {
        // Set by the success callback; `idleUntil` below polls it, which turns the asynchronous
        // request into a blocking call.
        AtomicBoolean done = new AtomicBoolean();
        // With no topic ids the varargs array is empty, so an empty list is sent.
        RequestManager.uploadDynamicImg(author.userId, text, "a.jpg", null, Arrays.asList(topics), 0, "", 0, null, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int tag) {
                done.set(true);
            }
        });
        TestBackend.idleUntil(done::get);
    }

    private View row(int i) {
        return backend.ProfileSetup.row(list, i);
    }

    private String text(int i) {
        return ((TextView) row(i).findViewById(R.id.dynamicTabContent)).getText().toString();
    }
}
