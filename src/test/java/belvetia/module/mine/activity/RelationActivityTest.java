/*
 * Tests the follows, fans and friends lists opened from the Mine tab's three counters. Four users
 * are signed in and linked by follows posted as if from other devices, and one of them is given
 * VIP status. Each list is opened in turn, and the test waits until the expected nicknames appear
 * and checks that the others are absent. The follows list also checks the title bar offset and
 * that only the VIP's name is painted with a shader.
 */
package belvetia.module.mine.activity;

import static backend.ProfileSetup.find;
import static backend.ProfileSetup.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.HomePageTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine's follow, fans and friends counters open lists of who follows whom, members marked. */
@RunWith(RobolectricTestRunner.class)
public class RelationActivityTest {
    /**
     * Each test instance starts its own backend, which stop() shuts down after the test.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void followsFansAndFriendsAreListed() {
        BackendServer.User fan = TestBackend.signIn(server, "13800000172");
        BackendServer.User liked = TestBackend.signIn(server, "13800000173");
        BackendServer.User friend = TestBackend.signIn(server, "13800000174");
        // The viewer signs in last and is the user passed to ProfileSetup.mineTab, whose lists are
        // read.
        BackendServer.User me = TestBackend.signIn(server, "13800000171");
        // The relations are fan→me, me→liked, me→friend and friend→me. So follows holds liked and
        // friend, fans holds fan and friend, and friends holds only friend, the one mutual follow.
        follow(fan, me);
        follow(me, liked);
        follow(me, friend);
        follow(friend, me);
        // 86_400_000 ms is 24 hours, so the membership runs until one day after now.
        liked.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP member now
        HomePage home = ProfileSetup.mineTab(me);

        RelationActivity follows = open(home.findViewById(R.id.mineFollowTv), RelationActivity.class);
        TestBackend.idleUntil(() -> find(follows.getWindow().getDecorView(), liked.nickname) != null
                && find(follows.getWindow().getDecorView(), friend.nickname) != null);
        // fan follows the viewer but is not followed back, so fan must not appear among follows.
        assertNull(find(follows.getWindow().getDecorView(), fan.nickname));
        // contentTop of the title bar must equal 48.
        assertEquals("the title bar starts one status bar down, no band under the bar", 48, HomePageTest.contentTop(follows.findViewById(R.id.titleBar)));
        // a member's name is drawn in the VIP gradient, the others' plain
        assertNotNull(find(follows.getWindow().getDecorView(), liked.nickname).getPaint().getShader());
        assertNull(find(follows.getWindow().getDecorView(), friend.nickname).getPaint().getShader());

        RelationActivity fans = open(home.findViewById(R.id.mineFansTv), RelationActivity.class);
        TestBackend.idleUntil(() -> find(fans.getWindow().getDecorView(), fan.nickname) != null);
        // liked is followed by the viewer but does not follow back, so it is absent from fans.
        assertNull(find(fans.getWindow().getDecorView(), liked.nickname));

        RelationActivity friends = open(home.findViewById(R.id.mineFriendTv), RelationActivity.class);
        TestBackend.idleUntil(() -> find(friends.getWindow().getDecorView(), friend.nickname) != null);
        // fan's follow is one-way, so it is not a friend.
        assertNull(find(friends.getWindow().getDecorView(), fan.nickname));
    }

    /** A follow made in the follower's own app. */
    private void follow(BackendServer.User who, BackendServer.User whom) {
        // The body carries the follower's id in "a" and a one-element array with the followed id
        // in "b". The server must answer with code 0, otherwise the setup fails here.
        assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/follow",
                "{\"a\":" + who.userId + ",\"b\":[" + whom.userId + "]}").get("code").getAsInt());
    }
}
