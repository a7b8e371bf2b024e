package com.jaltavel.mjy.ui.fragment.dating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import backend.LiveSetup;
import backend.RoomSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.family.BelvetiaCreateFamilyActivity;
import com.jaltavel.mjy.ui.family.FamilyPlazaFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 71: each Entertainment sub-tab brings its own entry; the family plaza's create button opens the create page. */
@RunWith(RobolectricTestRunner.class)
public class HomeDatingFragmentTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFamilyPlazaSubTabShowsTheFamilyMenuWhoseCreateButtonOpensTheCreatePage() {
        RoomSetup.signInWithIm(server, "13900000091");
        HomePage home = RoomSetup.openHome();
        LiveSetup.openSubTab(home, 2, FamilyPlazaFragment.class);
        View tab = LiveSetup.page(home, HomeDatingFragment.class).requireView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llFamilyMenu).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.home_start_room).getVisibility());

        tab.findViewById(R.id.tvFamilyMenuCreate).performClick();
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaCreateFamilyActivity.class.getName(), next.getComponent().getClassName());
    }
}
