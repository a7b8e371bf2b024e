/*
 * Opens sub-tabs of the entertainment section and checks the entry the header shows for each. On
 * the family plaza the family menu appears, the create-room button is hidden, and the menu's
 * create button starts the create-family page. On the rooms sub-tab the create-room button sends a
 * user not yet approved to host to the application web page with a URL built from the server and
 * user ID. One server runs per test instance and is stopped afterwards.
 */
package com.jaltavel.mjy.ui.fragment.dating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import backend.LiveSetup;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.web.MyWebPage;
import com.jaltavel.mjy.ui.family.BelvetiaCreateFamilyActivity;
import com.jaltavel.mjy.ui.family.FamilyPlazaFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each Entertainment sub-tab brings its own entry; the family plaza's create button opens the create page, the rooms' create button the application page. */
@RunWith(RobolectricTestRunner.class)
public class HomeDatingFragmentTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFamilyPlazaSubTabShowsTheFamilyMenuWhoseCreateButtonOpensTheCreatePage() {
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000091");
        HomePage home = RoomSetup.openHome();
        // Sub-tab 2 holds the family plaza.
        LiveSetup.openSubTab(home, 2, FamilyPlazaFragment.class);
        // The menu and the create-room button both belong to HomeDatingFragment, the page that
        // holds the sub-tabs.
        View tab = LiveSetup.page(home, HomeDatingFragment.class).requireView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llFamilyMenu).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.home_start_room).getVisibility());

        UserTap.tap(tab.findViewById(R.id.tvFamilyMenuCreate));
        // Peek leaves the intent in the queue for getNextStartedActivity to take on the next line.
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaCreateFamilyActivity.class.getName(), next.getComponent().getClassName());

        // the rooms sub-tab: the create-room button; a user not yet approved to host is sent to the application page
        LiveSetup.openSubTab(home, 5, ChatRoomRoomListHomeFragment.class);
        View create = home.findViewById(R.id.home_start_room);
        // The button was gone on the plaza, so the test waits until the rooms sub-tab shows it.
        TestBackend.idleUntil(create::isShown);
        UserTap.tap(create);
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent apply = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), apply.getComponent().getClassName());
        // The web page receives its address in the myWebUrl extra: the server base, the user's ID
        // and step=verify.
        assertEquals(server.baseUrl() + "h5/voiceRoom/apply?userId=" + me.userId + "&step=verify", apply.getStringExtra("myWebUrl"));
    }
}
