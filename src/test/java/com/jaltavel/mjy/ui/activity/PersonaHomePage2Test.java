/*
 * Walks from the home page's Fate list to another user's profile page and checks what that page
 * shows and does. Three users are signed in on the backend; the last one signed in is the one
 * whose follow is then checked. The profile page is built from the intent the list tap started.
 * Like, verify-invite and next-user taps are then checked against page text, toasts and the
 * server's follow set.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.find;
import static backend.ProfileSetup.started;
import static backend.ProfileSetup.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RoomPaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A Fate list card opens the other user's page (a member's name marked); like (follow), invite to verify, and swipe to the next user. */
@RunWith(RobolectricTestRunner.class)
public class PersonaHomePage2Test {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fateCardOpensThePageWhereALikeFollowsAndNextShowsTheNextUser() {
        BackendServer.User her = TestBackend.signIn(server, "13800000102");
        her.gender = 0;
        // Her membership ends 86,400,000 ms, one day, after now, so it stays current for the whole
        // test.
        her.vipUntil = System.currentTimeMillis() + 86_400_000L; // a VIP member now
        TestBackend.signIn(server, "13800000103").gender = 0;
        // Signed in last; the follow checked below is recorded from this user to her.
        BackendServer.User me = TestBackend.signIn(server, "13800000101");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> find(home.getWindow().getDecorView(), her.nickname) != null);
        // Taps the whole list row, found by walking up from the view that shows her nickname.
        UserTap.tap(itemOf(find(home.getWindow().getDecorView(), her.nickname)));
        PersonaHomePage2 page = Robolectric.buildActivity(PersonaHomePage2.class, started()).setup().get();
        TestBackend.idleUntil(() -> her.nickname.equals(text(page, R.id.personaNickName)));

        assertNotNull("her name in the VIP gradient", ((TextView) page.findViewById(R.id.personaNickName)).getPaint().getShader());
        assertEquals("ID:" + her.userId, text(page, R.id.personalId));
        assertEquals(her.age() + "岁", text(page, R.id.personaAge));
        UserTap.tap(page.findViewById(R.id.personaLikeBg));
        TestBackend.idleUntil(() -> "已喜欢".equals(text(page, R.id.personaLikeButton)));
        // The server keeps each follow as a string of the follower id, the character >, and the
        // followed id.
        assertTrue(RoomPaths.of(server).follows.contains(me.userId + ">" + her.userId));

        UserTap.tap(page.findViewById(R.id.personalRealMan));
        TestBackend.idleUntil(() -> "已成功邀请ta去真人认证".equals(ShadowToast.getTextOfLatestToast()));
        // A second invite gets the already-invited toast, so the server remembered the first one.
        UserTap.tap(page.findViewById(R.id.personalRealMan));
        TestBackend.idleUntil(() -> "已邀请过ta，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, page.findViewById(R.id.next_user).getVisibility());
        UserTap.tap(page.findViewById(R.id.next_user));
        Intent next = started();
        assertEquals(PersonaHomePage2.class.getName(), next.getComponent().getClassName());
        // Checks only that the next user is not the viewer; which of the other users comes next is
        // not fixed.
        assertTrue(next.getLongExtra("userId", 0) != me.userId);
    }

    /** The list row that holds v. */
    static View itemOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The view v must sit inside a RecyclerView; the loop stops at the view whose direct
        // parent is the list.
        return v;
    }
}
