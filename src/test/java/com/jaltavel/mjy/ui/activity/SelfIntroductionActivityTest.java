/*
 * Checks that the self-introduction page refuses a short text and saves a long one together with
 * the photo key it was given. The page starts with empty content and a photo key in its intent.
 * After the short attempt the server holds no introduction; after the long one the page finishes
 * and the server holds both text and photo.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import backend.BackendServer;
import backend.ProfilePaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Write a self-introduction (with the photo already uploaded) and save it on the server. */
@RunWith(RobolectricTestRunner.class)
public class SelfIntroductionActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void shortTextIsRefusedLongTextIsSaved() {
        BackendServer.User me = TestBackend.signIn(server, "13800000001");
        // The photo is a key under the user's own folder, and the test expects the server to store
        // it unchanged.
        String photo = "client/user/selfIntroduction/" + me.userId + "/p.png";
        Intent intent = new Intent().putExtra("content", "").putExtra("img", photo);
        ActivityController<SelfIntroductionActivity> c = Robolectric.buildActivity(SelfIntroductionActivity.class, intent).setup();
        EditText text = c.get().findViewById(R.id.self_edtext);
        // Five characters, fewer than the twenty the refusal toast asks for.
        text.setText("我喜欢旅行");
        UserTap.tap(c.get().findViewById(R.id.self_btn));
        // Lets queued work run so the refusal toast exists before it is read.
        TestBackend.idleUntil(() -> true);
        assertEquals("请输入不少于20字的自我介绍内容哟~", ShadowToast.getTextOfLatestToast());
        assertNull(ProfilePaths.of(server).introduction(me.userId));
        // Thirty characters counting the commas, above the twenty-character minimum.
        String intro = "我喜欢旅行和摄影，周末常去爬山，也喜欢做饭，希望认识有趣的你";
        text.setText(intro);
        UserTap.tap(c.get().findViewById(R.id.self_btn));
        // The page finishing marks a completed save; the success toast is checked afterward.
        TestBackend.idleUntil(() -> c.get().isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(intro, ProfilePaths.of(server).introduction(me.userId).text);
        assertEquals(photo, ProfilePaths.of(server).introduction(me.userId).photo);
    }
}
