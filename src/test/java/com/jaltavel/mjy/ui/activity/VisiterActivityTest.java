/*
 * Each test instance starts its own backend in a field and the @After hook stops it, so users and
 * visits never carry over between tests. Visits are posted to the backend as if from other
 * devices. The UI is then driven from the Mine tab, and the test checks both the rendered list and
 * the intent that a row launches.
 */
package com.jaltavel.mjy.ui.activity;

import static backend.ProfileSetup.find;
import static backend.ProfileSetup.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Users who opened my page are listed, latest first, from the Mine tab's visitor entry; a row opens their page. */
@RunWith(RobolectricTestRunner.class)
public class VisiterActivityTest {
    /**
     * The server starts again for every test method, because JUnit builds a new instance for each
     * one.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void visitorsOfMyPageAreListed() {
        BackendServer.User a = TestBackend.signIn(server, "13800000162");
        BackendServer.User b = TestBackend.signIn(server, "13800000163");
        BackendServer.User me = TestBackend.signIn(server, "13800000161");
        // Both visits are recorded before the page opens, so its first load must already contain
        // them.
        visit(a, me);
        visit(b, me);
        VisiterActivity page = open(ProfileSetup.mineTab(me).findViewById(R.id.mineVisitorTv), VisiterActivity.class);
        TestBackend.idleUntil(() -> find(page.getWindow().getDecorView(), a.nickname) != null);
        assertNotNull(find(page.getWindow().getDecorView(), b.nickname));

        PersonaHomePage2 visitor = open(PersonaHomePage2Test.itemOf(find(page.getWindow().getDecorView(), b.nickname)), PersonaHomePage2.class);
        assertEquals(b.userId, visitor.getIntent().getLongExtra("userId", 0));
    }

    /** The visitor opens my page in their own app. */
    private void visit(BackendServer.User visitor, BackendServer.User me) {
        assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/homePageInfo",
                "{\"a\":" + visitor.userId + ",\"b\":" + me.userId + "}").get("code").getAsInt());
    }
}
