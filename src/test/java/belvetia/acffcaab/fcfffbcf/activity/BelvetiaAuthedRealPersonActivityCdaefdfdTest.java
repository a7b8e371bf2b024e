/*
 * Drives the real-person check from sign-up to a failed face scan and confirms that the backend
 * records nothing. A fresh account saves its base info, signs in again so the cached verify type
 * becomes 1, and loads the app's init config. Only then does it open the verify centre and the
 * real-person page. The steps run in a fixed order: the page's initial data must be in before any
 * assertion, and the agreement must end ticked before the button is pressed. The backend lives in
 * one field, which @After stops.
 */
package belvetia.acffcaab.fcfffbcf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.PerfectNew;
import belvetia.business.authed.activity.BelvetiaLiveDetectActivity;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.SettingActivityTest;
import com.jaltavel.mjy.ui.activity.VerifyCentrePage;
import com.jaltavel.mjy.ui.activity.VerifyCentrePageTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppInit;
import talnobex.com.zysj.mjy.request.RequestManager;

/** A woman's account verifies as a real person (the login's authTag 1): verify centre → real-person page → face scan;
 * the liveness service is a stand-in that fails, and the app's failure path runs. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAuthedRealPersonActivityCdaefdfdTest {
    /**
     * Assigned inside the test, so it stays null if start throws; stop() checks for that.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void faceScanFailsAndNothingIsVerified() {
        server = TestBackend.start();
        // The first sign-in creates the account; its id is kept for the backend check at the end.
        long me = TestBackend.signInNew(server, "13900001500").userId;
        AtomicReference<String> registered = new AtomicReference<>();
        // The wait on the next line holds until the done callback fills registered, so the second
        // sign-in cannot run before the profile is saved.
        RequestManager.completeBaseInfo(new PerfectNew(me, server.baseUrl() + "img/1500.png", "小雨", 0, "1995-05-05", "", 0, ""), TestBackend.done(registered));
        TestBackend.idleUntil(() -> registered.get() != null);
        TestBackend.signInNew(server, "13900001500"); // logs in again as the registered woman
        // Checking the verify type here separates a login fault from a UI fault later in the flow.
        assertEquals(1, CacheData.INSTANCE.getVerifyType());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");

        AppInit.init(); // as the launcher splash does: the app's init config (default avatars) the real-person page checks
        TestBackend.idleUntil(() -> BelvetiaConfigValue.getInitInfo() != null);
        VerifyCentrePage centre = VerifyCentrePageTest.open();
        // The title is read inside the verifyParentVideo row, which proves that this row is the
        // real-person entry before it is tapped.
        TextView person = centre.findViewById(R.id.verifyParentVideo).findViewById(R.id.verifyCentreTypeTitle);
        assertEquals("真人认证", person.getText().toString());
        BelvetiaAuthedRealPersonActivityCdaefdfd page = SettingActivityTest.opens(centre.findViewById(R.id.verifyParentVideo), BelvetiaAuthedRealPersonActivityCdaefdfd.class);
        TestBackend.idleUntil(page::getHasInitData); // core/getUserAuthInfo answered
        TextView title = page.findViewById(R.id.titleBar).findViewById(R.id.tvTitle);
        assertEquals("真人认证", title.getText().toString());
        // isShown together with a non-zero size shows that the title is laid out and visible, not
        // only bound with text.
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        ImageView agreed = page.findViewById(R.id.authedCheck); // the agreement starts ticked; a tap unticks it, another ticks it
        assertEquals(R.mipmap.authed_check_icon, shadowOf(agreed.getBackground()).getCreatedFromResId());
        UserTap.tap(page.findViewById(R.id.authedCheckParent));
        assertEquals(R.mipmap.authed_un_check_icon, shadowOf(agreed.getBackground()).getCreatedFromResId());
        // The second tap on the parent ticks the agreement again, so the button press on the next
        // line goes ahead with the agreement given.
        UserTap.tap(page.findViewById(R.id.authedCheckParent));
        UserTap.tap(page.findViewById(R.id.authedButton));
        BelvetiaLiveDetectActivity scan = SettingActivityTest.started(BelvetiaLiveDetectActivity.class);
        // The toast is read only after the scan activity has finished itself.
        TestBackend.idleUntil(scan::isFinishing);
        assertEquals("认证未通过", ShadowToast.getTextOfLatestToast());
        // The backend's verify record for this account still shows realPerson as 0.
        assertEquals(0, SettingsPaths.verify(server, me).realPerson);
    }
}
