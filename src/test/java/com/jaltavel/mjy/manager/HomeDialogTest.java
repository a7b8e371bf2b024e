package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import androidx.fragment.app.DialogFragment;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.BelvetiaEditMyInfoPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home page's newcomer guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /** A new woman's home page shows the newcomer guide; 去完成 opens its first open task, the signature, on the profile editor. */
    @Test
    public void homeNewcomerGuideOpensTheNextTask() {
        ChatSetup.signInAsWoman(server, "13800002006");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();
        Dialog notice = TestBackend.dialogWith(R.id.permissionContentTv); // her location is asked for, a notice says what for
        UserTap.tap(notice.findViewById(R.id.permissionContainer)); // she reads it and taps it away
        assertFalse(notice.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions); // she allows her location
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED (0)
        DialogFragment guide = backend.RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaFateGuideNewPeopleDialog");
        TextView go = guide.requireView().findViewById(R.id.newpeopleBtn);
        assertEquals("去完成", go.getText().toString());
        UserTap.tap(go);
        assertEquals(BelvetiaEditMyInfoPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
