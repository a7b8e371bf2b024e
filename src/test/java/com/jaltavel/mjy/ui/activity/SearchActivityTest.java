/*
 * Checks user search on the search page against the test backend. Typing part of a nickname and
 * tapping the search icon lists the matching user, and so does typing a whole user id with no tap.
 * Two users are signed in and the first one is expected in the results, which are read through the
 * Fate list test's shows helper.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragmentTest;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Search a user by nickname and open the found user's profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void searchByNicknameOpensProfile() {
        BackendServer.User other = TestBackend.signIn(server, "13800000002");
        TestBackend.signIn(server, "13800000001");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.et_search_content)).setText("0002");
        UserTap.tap(page.findViewById(R.id.searchIcon));
        // The result is expected under the nickname 测试0002, which contains the typed text 0002.
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(root, "测试0002"));
        // Taps the first item row found in the window.
        UserTap.tap(root.findViewById(R.id.layout_item));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PersonaHomePage2.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the found user's id as the long extra userId.
        assertEquals(other.userId, next.getLongExtra("userId", 0));
    }

    @Test
    public void typingAWholeUserIdSearchesByItself() {
        BackendServer.User other = TestBackend.signIn(server, "13800000002");
        TestBackend.signIn(server, "13800000001");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_search_content)).setText(String.valueOf(other.userId));
        // Advances the main looper's clock by one second with no tap, so that a search posted with
        // a delay after typing gets to run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(page.getWindow().getDecorView(), "测试0002"));
    }
}
