/*
 * Follows real-person verification starting from the verify centre. With these arguments,
 * BelvetiaLoginManger.startActivity starts the verify page, and that page's start button launches
 * the custom camera for a result. The camera is taken, retaken and taken again. Using the shot
 * must finish the camera with a result whose "path" extra names a non-empty file. When that result
 * is handed back to the verify page by hand, the page must start the submit page with the same
 * path, whose confirm button shows once the activity is visible.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.CallSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaLoginManger;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real-person verify page opens the custom camera; a shot is retaken, then used, and goes on to the submit page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCustomCameraActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void takesRetakesAndUsesAPhoto() {
        server = TestBackend.start();
        CallSetup.signInWoman(server, "13900000561");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VerifyCentrePage centre = Robolectric.buildActivity(VerifyCentrePage.class).setup().get();
        // The next assertion checks that these arguments open the real-person verify page.
        BelvetiaLoginManger.startActivity(centre, 15, false, false, "VerifyCentrePage"); // the real-person step
        Intent verifyIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(BelvetiaRealPersonVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());
        BelvetiaRealPersonVerifyActivity verify = Robolectric.buildActivity(BelvetiaRealPersonVerifyActivity.class, verifyIntent).setup().get();
        UserTap.tap(verify.findViewById(R.id.start_verify_button));
        // The camera is started for a result, so the wait peeks at the for-result queue. The
        // intent is kept to match the result to this request later.
        TestBackend.idleUntil(() -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        Intent cameraIntent = shadowOf(verify).getNextStartedActivityForResult().intent;
        BelvetiaCustomCameraActivity camera = Robolectric.buildActivity(BelvetiaCustomCameraActivity.class, cameraIntent).setup().get();

        UserTap.tap(camera.findViewById(R.id.camera_take));
        // Taking the shot finishes asynchronously; the use button turns visible only once the shot
        // is ready.
        TestBackend.idleUntil(() -> camera.findViewById(R.id.camera_sure).getVisibility() == View.VISIBLE);
        TextView cancel = camera.findViewById(R.id.camera_cancel);
        assertEquals("重拍", cancel.getText().toString());
        UserTap.tap(cancel); // back to the preview
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_take).getVisibility());
        UserTap.tap(camera.findViewById(R.id.camera_take));
        TestBackend.idleUntil(() -> camera.findViewById(R.id.camera_sure).getVisibility() == View.VISIBLE);
        UserTap.tap(camera.findViewById(R.id.camera_sure));

        // Using the shot finishes the camera on the same tap, with no idling needed.
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        String path = result.getStringExtra("path");
        assertTrue(new File(path).length() > 0);
        // Robolectric does not deliver results between activities built separately, so the
        // camera's result is passed to the verify page along with the same request intent.
        shadowOf(verify).receiveResult(cameraIntent, Activity.RESULT_OK, result);
        Intent submit = shadowOf(verify).getNextStartedActivity();
        assertEquals(BelvetiaRealPersonVerifySubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(path, submit.getStringExtra("verifyPhotoPathLocal"));
        // visible() attaches the window; without it, isShown would report false even for a visible
        // button.
        BelvetiaRealPersonVerifySubmitActivity confirm = Robolectric.buildActivity(BelvetiaRealPersonVerifySubmitActivity.class, submit).setup().visible().get();
        assertTrue(confirm.findViewById(R.id.sure_verify_button).isShown());
    }
}
