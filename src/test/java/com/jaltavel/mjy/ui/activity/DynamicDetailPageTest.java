/*
 * Drives the dynamic detail page opened from the square tab. Each test seeds a dynamic and its
 * comments through RequestManager while signed in as other users, then signs back in as the
 * viewer. It taps the second bottom-menu item of the home page and the first square row, and
 * builds the detail page from the started intent. The first test answers a comment, deletes the
 * answered comment together with its answer, and leaves by the back arrow. The second checks that,
 * after the viewer deletes their own comment, a long press on another user's comment opens no
 * dialog. keyboard fakes a soft keyboard by shrinking the default display while the input method
 * is shown.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.app.data.bean.DynamicCommentRequest;
import com.jaltavel.mjy.R;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import talnobex.com.zysj.mjy.request.RequestManager;

/** A dynamic's detail from the square: its comments, an answer to one, the author deleting a comment, and the back arrow. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailPageTest {
    /**
     * Null-checked in the after-hook, because a test can fail before assigning it.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void commentsAreListedAnsweredAndDeleted() {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000031");
        // Published while he is signed in; its id is read back from the server's first dynamic for
        // the comment requests.
        DynamicSelfPageTest.publish(me, "新买的相机");
        String id = String.valueOf(DynamicPaths.of(server).get(0).id);
        BackendServer.User fan = TestBackend.signIn(server, "13900000032");
        AtomicReference<String> commented = new AtomicReference<>();
        // The fan's comment goes straight through RequestManager with no page; TestBackend.done
        // fills the reference when the request completes, so the test waits for it.
        RequestManager.commitComment(new DynamicCommentRequest(fan.userId, id, null, "拍得真好"), TestBackend.done(commented));
        TestBackend.idleUntil(() -> commented.get() != null);
        assertEquals("ok", commented.get());
        // Signing in again as the author makes him the user the pages built below run as.
        TestBackend.signIn(server, "13900000031");

        // visible() attaches the window, which the rows need to lay out and the later isShown and
        // size checks depend on.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // The square's list is looked up again on each poll, because the fragment and its list
        // appear only after the tab switch.
        TestBackend.idleUntil(() -> {
            RecyclerView list = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
        UserTap.tap(backend.ProfileSetup.row(square, 0).findViewById(R.id.dynamicTabClickView)); // the row
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicDetailPage.class.getName(), open.getComponent().getClassName());

        DynamicDetailPage page = Robolectric.buildActivity(DynamicDetailPage.class, open).setup().visible().get();
        RecyclerView comments = page.findViewById(R.id.dynamicDetailCommentRecycle);
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3); // dynamic + comment + spacer
        View comment = backend.ProfileSetup.row(comments, 1);
        assertEquals("拍得真好", ((TextView) comment.findViewById(R.id.dynamicDetailCommentContent)).getText().toString());
        assertEquals(fan.nickname, ((TextView) comment.findViewById(R.id.dynamicDetailCommentUserName)).getText().toString());

        // Installed before the reply tap, so the handler is in place by the time the page asks for
        // the keyboard.
        keyboard(page);
        UserTap.tap(comment.findViewById(R.id.dynamicDetailCommentClickParent)); // answer it
        EditText input = page.findViewById(R.id.dynamicCommentInput);
        assertEquals("回复 " + fan.nickname + ":", input.getHint().toString());
        // A synthetic ACTION_DOWN at the box's centre, built from its laid-out width and height.
        UserTap.touch(input, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, input.getWidth() / 2f, input.getHeight() / 2f, 0)); // a touch on the box, to type
        input.setText("谢谢");
        TestBackend.idleUntil(() -> page.findViewById(R.id.dynamicCommentParent).isShown()); // the send button, once the page has the keyboard's height
        UserTap.tap(page.findViewById(R.id.dynamicCommentParent));
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.size() == 2);
        // The answer's replyTo is the first comment's id, so the server links the two.
        assertEquals(DynamicPaths.of(server).get(0).comments.get(0).id, DynamicPaths.of(server).get(0).comments.get(1).replyTo);

        UserTap.longPress(backend.ProfileSetup.row(comments, 1).findViewById(R.id.dynamicDetailCommentClickParent)); // the author takes the comment away
        Dialog ask = ShadowDialog.getLatestDialog();
        // Two dialogs in turn, both with dialogDelete: the first offers deletion and the second
        // confirms it.
        UserTap.tap(ask.findViewById(R.id.dialogDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserTap.tap(confirm.findViewById(R.id.dialogDelete));
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.isEmpty()); // with its answer
        // The list drops from three items to two: the dynamic and the spacer.
        TestBackend.idleUntil(() -> comments.getAdapter().getItemCount() == 2);

        ImageView back = page.findViewById(R.id.topViewBackIvBack); // the title bar's back arrow, drawn and sized, leaves
        assertTrue("the back arrow is drawn, shown and sized", back.getDrawable() != null && back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        // The tap goes to the layout around the arrow, not to the ImageView checked above.
        UserTap.tap(page.findViewById(R.id.topViewBackRlBack));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anotherUsersCommentOffersNoDeleteAfterTheViewersOwnIsDeleted() {
        server = TestBackend.start();
        BackendServer.User author = TestBackend.signIn(server, "13900000033");
        DynamicSelfPageTest.publish(author, "周末去爬山");
        String id = String.valueOf(DynamicPaths.of(server).get(0).id);
        BackendServer.User me = TestBackend.signIn(server, "13900000034");
        AtomicReference<String> mine = new AtomicReference<>();
        RequestManager.commitComment(new DynamicCommentRequest(me.userId, id, null, "带上我"), TestBackend.done(mine));
        TestBackend.idleUntil(() -> mine.get() != null);
        BackendServer.User other = TestBackend.signIn(server, "13900000035");
        AtomicReference<String> theirs = new AtomicReference<>();
        RequestManager.commitComment(new DynamicCommentRequest(other.userId, id, null, "风景不错"), TestBackend.done(theirs));
        TestBackend.idleUntil(() -> theirs.get() != null);
        TestBackend.signIn(server, "13900000034");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        TestBackend.idleUntil(() -> {
            RecyclerView list = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
        UserTap.tap(backend.ProfileSetup.row(square, 0).findViewById(R.id.dynamicTabClickView));
        DynamicDetailPage page = Robolectric.buildActivity(DynamicDetailPage.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView comments = page.findViewById(R.id.dynamicDetailCommentRecycle);
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 4); // dynamic + two comments + spacer

        UserTap.longPress(backend.ProfileSetup.row(comments, 1).findViewById(R.id.dynamicDetailCommentClickParent)); // the viewer takes their own comment away
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogDelete));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogDelete));
        // Only the other user's comment is left on the server; the list then drops from four items
        // to three.
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.size() == 1);
        TestBackend.idleUntil(() -> comments.getAdapter().getItemCount() == 3);
        View left = backend.ProfileSetup.row(comments, 1);
        assertEquals("the other user's comment is left", "风景不错", ((TextView) left.findViewById(R.id.dynamicDetailCommentContent)).getText().toString());

        // The latest dialog is captured before the long press; finding the same one afterwards
        // shows that no new dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        UserTap.longPress(left.findViewById(R.id.dynamicDetailCommentClickParent)); // on someone else's comment under someone else's dynamic
        assertTrue("a long press on another user's comment offers no delete", ShadowDialog.getLatestDialog() == before);
    }

    /** A soft keyboard for the page: it comes up over the lower part of the screen when the app asks for it and goes when the
     *  app hides it. The page reads its height off the window's visible display frame, which this host takes from the
     *  display's size: so that size is what the keyboard takes its part of here. */
    private static void keyboard(Activity page) {
        // The full height is read once, before any change, so hiding the keyboard restores it
        // exactly.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // Worked numbers: on a 1000 px display, showing the keyboard shrinks the display to 600 px
        // (1000 × 6 / 10), and hiding it sets 1000 back.
        shadowOf(page.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(shown ->
                shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? height * 6 / 10 : height));
    }
}
