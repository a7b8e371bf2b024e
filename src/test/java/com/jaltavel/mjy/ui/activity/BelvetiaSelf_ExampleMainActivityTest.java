/*
 * Walks from the user's own profile to the page of sample self-introductions. Two other users post
 * their introductions through the backend first. The test then opens the writing page and follows
 * its help link. The sample page must show a's name and text first, and b's name after next is
 * tapped.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.open;
import static backend.ProfileSetup.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From my page's self-introduction block to the writing page, whose help link shows other users' introductions one after another. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSelf_ExampleMainActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void helpLinkShowsOthersIntroductionsInTurn() {
        BackendServer.User a = TestBackend.signIn(server, "13800000132");
        BackendServer.User b = TestBackend.signIn(server, "13800000133");
        BackendServer.User me = TestBackend.signIn(server, "13800000131");
        // Both introductions exist before the sample page opens; a is expected first and b after
        // one tap on next.
        introduce(a, "我是一名摄影师，喜欢在城市里寻找光影，也喜欢安静地看书");
        introduce(b, "喜欢跑步和做饭，周末常去郊外徒步，希望认识志同道合的朋友");
        BelvetiaPersonaHomePage3Own own = open(ProfileSetup.mineTab(me).findViewById(R.id.mineUserLl), BelvetiaPersonaHomePage3Own.class);
        // The block must be visible before it is tapped to open the writing page.
        TestBackend.idleUntil(() -> own.findViewById(R.id.personaSelf_introdution).getVisibility() == View.VISIBLE);

        SelfIntroductionActivity write = open(own.findViewById(R.id.personaSelf_introdution), SelfIntroductionActivity.class);
        BelvetiaSelf_ExampleMainActivity example = open(write.findViewById(R.id.self_help), BelvetiaSelf_ExampleMainActivity.class);
        TestBackend.idleUntil(() -> a.nickname.equals(text(example, R.id.self_example_name)));
        assertEquals("我是一名摄影师，喜欢在城市里寻找光影，也喜欢安静地看书", text(example, R.id.self_example_content));

        UserTap.tap(example.findViewById(R.id.self_example_next));
        TestBackend.idleUntil(() -> b.nickname.equals(text(example, R.id.self_example_name)));
    }

    private void introduce(BackendServer.User u, String text) {
        // Sent with postFromAnotherDevice: a is the user id, b the text, c an image path built
        // from the id (user 7 gives img/7.png), and d is false. Any nonzero code fails the test.
        assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/modifySelfIntroduction",
                "{\"a\":" + u.userId + ",\"b\":\"" + text + "\",\"c\":\"img/" + u.userId + ".png\",\"d\":false}").get("code").getAsInt());
    }
}
