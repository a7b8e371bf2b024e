/*
 * Drives the family settings page under Robolectric against a test backend, with both tests
 * following the same path. Each test creates a family through the same ApiService the app uses. It
 * then reaches the settings page through openSettings, taps views as a user would, and reads the
 * outcome back from the backend. The server field is built with each test instance and stopped
 * after each test, so families and sign-ins from one test are not seen by the next.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import backend.BackendServer;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import belvetia.app.data.bean.CreateFamilyReq;
import belvetia.app.data.bean.FamilyJoinReq;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.api.ApiService;

/** A member leaves the family from its settings page (after confirming) and is taken to the home chat tab; the owner renames it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilySettingActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly started
     * backend.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void memberLeavesTheFamily() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        // Sign-in order matters: the owner signs in to create the family and the member signs in
        // last. The settings page is then expected to show the leave row and hide the dismiss row,
        // as it does for a member.
        BackendServer.User owner = TestBackend.signIn(server, "13800003401");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "白鹿家族", "")).blockingFirst().getData().getFamilyId();
        BackendServer.User me = TestBackend.signIn(server, "13800003402");
        // blockingFirst waits for the join to be answered, so the membership exists before any
        // screen loads.
        api.joinFamily(new FamilyJoinReq(me.userId, familyId, 0, 0)).blockingFirst();

        BelvetiaFamilySettingActivity settings = openSettings(familyId);
        View leave = settings.findViewById(R.id.outFamilyLayout);
        assertEquals(View.VISIBLE, leave.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.dismissFamilyLayout).getVisibility());
        UserTap.tap(leave);
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserTap.tap(confirm.findViewById(R.id.dialogCancel)); // the "退出" button
        // Leaving finishes asynchronously, so the looper runs until the page has started its next
        // activity, which must be the home page.
        idleUntil(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The backend now reports role -1 for this user in the family they just left.
        assertEquals(-1, api.familyHomePage(new BelvetiaFamilyHomeReq(me.userId, familyId)).blockingFirst().getData().getRole());
    }

    @Test
    public void ownerRenamesTheFamily() {
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        BackendServer.User owner = TestBackend.signIn(server, "13800003403");
        String familyId = api.createFamily(new CreateFamilyReq(owner.userId, "白鹿家族", "")).blockingFirst().getData().getFamilyId();

        BelvetiaFamilySettingActivity settings = openSettings(familyId);
        UserTap.tap(settings.findViewById(R.id.familyNameLayout));
        // next waits for the started intent and builds the edit page from it, so the page gets the
        // extras settings passed and should show the current name.
        BelvetiaFamilyEditNameActivity edit = FamilyTestSupport.next(settings, BelvetiaFamilyEditNameActivity.class);
        android.widget.EditText name = edit.findViewById(R.id.editNameEt);
        assertEquals("白鹿家族", name.getText().toString());
        name.setText("青竹家族");
        UserTap.tap(edit.findViewById(R.id.topViewRight)); // the "保存" button
        // The edit page finishing marks that saving returned; only then is the backend asked for
        // the name.
        idleUntil(edit::isFinishing);
        assertEquals("青竹家族", api.familyHomePage(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst().getData().getFamilyInfo().getFamilyName());
    }

    /** The family's home page, then its settings from the top bar, once they show the member limit. */
    private static BelvetiaFamilySettingActivity openSettings(String familyId) {
        // A bare activity serves as the starting context, so the family home page is launched
        // through the app's own navigation helper and then built from its intent.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        talnobex.com.zysj.mjy.utils.BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = FamilyTestSupport.next(host, BelvetiaFamilyHomeActivity.class);
        // The top-bar button is tapped only after the home data has loaded.
        idleUntil(() -> home.getFamilyHomeData() != null);
        UserTap.tap(home.findViewById(R.id.topViewRight));
        BelvetiaFamilySettingActivity settings = FamilyTestSupport.next(home, BelvetiaFamilySettingActivity.class);
        // The limit text reading 50人 is taken as the sign that settings has bound its data before
        // callers inspect its rows.
        idleUntil(() -> "50人".contentEquals(((android.widget.TextView) settings.findViewById(R.id.familyLimit)).getText()));
        return settings;
    }
}
