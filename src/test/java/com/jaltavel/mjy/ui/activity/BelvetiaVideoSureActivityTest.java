/*
 * Drives the video verification page end to end against a local test backend. The test opens it
 * from the verify centre and checks that committing with nothing picked is refused with a toast.
 * It then picks an image, hands a small video file back through the album result, and commits.
 * Finally it checks that the page finishes with the success toast and that the server stores the
 * video verification as 2.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Verify centre → video verification: a picture and a video from the album go up to OSS and wait for review. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaVideoSureActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        // Null when the test failed before TestBackend.start() returned, so the check keeps the
        // after-hook from throwing over the real failure.
        if (server != null) server.stop();
    }

    @Test
    public void pictureAndVideoAreSubmittedForReview() throws Exception {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900001520").userId;
        // Granted on the application's shadow before any page opens, so no runtime permission
        // request stands between the taps and the album picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        VerifyCentrePage centre = VerifyCentrePageTest.open();
        BelvetiaVideoSureActivity page = SettingActivityTest.opens(centre.findViewById(R.id.verifyParentVideo), BelvetiaVideoSureActivity.class);
        UserTap.tap(page.findViewById(R.id.btn_commit));
        assertEquals(page.getString(R.string.upload_one_image), ShadowToast.getTextOfLatestToast());

        VerifyCentrePageTest.pick(page, R.id.btn_upload_pic, "face.png");
        UserTap.tap(page.findViewById(R.id.btn_upload_video));
        // The video button starts the album picker asynchronously, so the test waits for a
        // started-for-result intent before taking it.
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        File video = new File(page.getCacheDir(), "me.mp4");
        // A 2048-byte file of zeros in the page's cache dir; the test only needs a readable file
        // at a file Uri, and never plays it.
        Files.write(video.toPath(), new byte[2048]);
        // The result is delivered against the intent the page started, so it reaches the page as
        // the answer to its own request.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setType("video/mp4").setData(Uri.fromFile(video)));
        UserTap.tap(page.findViewById(R.id.btn_commit));
        TestBackend.idleUntil(page::isFinishing);
        assertEquals(page.getString(R.string.approve_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, SettingsPaths.verify(server, me).video); // in review
    }
}
