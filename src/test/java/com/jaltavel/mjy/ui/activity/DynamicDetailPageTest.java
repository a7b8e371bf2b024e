package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import talnobex.com.zysj.mjy.request.RequestManager;

/** Job 116: a dynamic's detail from the square: its comments, an answer to one, and the author deleting a comment. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailPageTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void commentsAreListedAnsweredAndDeleted() {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000031");
        DynamicSelfPageTest.publish(me, "新买的相机");
        String id = String.valueOf(DynamicPaths.of(server).get(0).id);
        BackendServer.User fan = TestBackend.signIn(server, "13900000032");
        AtomicReference<String> commented = new AtomicReference<>();
        RequestManager.commitComment(new DynamicCommentRequest(fan.userId, id, null, "拍得真好"), TestBackend.done(commented));
        TestBackend.idleUntil(() -> commented.get() != null);
        assertEquals("ok", commented.get());
        TestBackend.signIn(server, "13900000031");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        ((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1).performClick();
        TestBackend.idleUntil(() -> {
            RecyclerView list = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
        layout(square);
        square.getChildAt(0).findViewById(R.id.dynamicTabClickView).performClick(); // the row
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicDetailPage.class.getName(), open.getComponent().getClassName());

        DynamicDetailPage page = Robolectric.buildActivity(DynamicDetailPage.class, open).setup().visible().get();
        RecyclerView comments = page.findViewById(R.id.dynamicDetailCommentRecycle);
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 3); // dynamic + comment + spacer
        layout(comments);
        View comment = comments.getChildAt(1);
        assertEquals("拍得真好", ((TextView) comment.findViewById(R.id.dynamicDetailCommentContent)).getText().toString());
        assertEquals(fan.nickname, ((TextView) comment.findViewById(R.id.dynamicDetailCommentUserName)).getText().toString());

        comment.findViewById(R.id.dynamicDetailCommentClickParent).performClick(); // answer it
        EditText input = page.findViewById(R.id.dynamicCommentInput);
        assertEquals("回复 " + fan.nickname + ":", input.getHint().toString());
        input.setText("谢谢");
        page.findViewById(R.id.dynamicCommentParent).performClick();
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.size() == 2);
        assertEquals(DynamicPaths.of(server).get(0).comments.get(0).id, DynamicPaths.of(server).get(0).comments.get(1).replyTo);

        layout(comments);
        comments.getChildAt(1).findViewById(R.id.dynamicDetailCommentClickParent).performLongClick(); // the author takes the comment away
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialogDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogDelete).performClick();
        TestBackend.idleUntil(() -> DynamicPaths.of(server).get(0).comments.isEmpty()); // with its answer
        TestBackend.idleUntil(() -> comments.getAdapter().getItemCount() == 2);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
    }
}
