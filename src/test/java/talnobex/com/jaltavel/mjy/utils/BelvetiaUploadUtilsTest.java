/*
 * Drives the register page's avatar step. Tapping the icon must start an image picker for a
 * result, the test hands back a PNG it wrote to the cache directory, and the next button uploads
 * it. Once the server shows the profile complete, the avatar URL it stored is fetched over HTTP
 * and compared byte for byte with the picked file.
 */
package talnobex.com.jaltavel.mjy.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import backend.BackendServer;
import backend.OssPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.register.BelvetiaRegisterPageStyle2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Uploads: a picture picked for the register avatar goes through the app's OSS upload code; the avatar URL posted afterwards serves it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaUploadUtilsTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pickedAvatarIsPutToOssAndServedAtThePostedUrl() throws Exception {
        // signInNew leaves the profile incomplete, so registerState reaching 5 later shows that
        // this page's submit completed it.
        BackendServer.User me = TestBackend.signInNew(server, "13800006666");
        // Storage permissions are granted up front so the page does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        BelvetiaRegisterPageStyle2 page = Robolectric.buildActivity(BelvetiaRegisterPageStyle2.class).setup().get();
        UserTap.tap(page.findViewById(R.id.registerIcon2));
        // The picker is started after the tap completes, not during it, hence the wait.
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        File picked = new File(page.getCacheDir(), "picked.png"); // what the album hands back
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8x8 PNG is enough; PNG is lossless and ignores the quality value of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result to the page with the file's URI as data, as an album
        // app would.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        UserTap.tap(page.findViewById(R.id.registerNextParent));
        TestBackend.idleUntil(() -> me.registerState == 5);

        // The avatar is passed as the message, so a failure shows the actual URL; the expected
        // form is OSS domain + "img/" + user id + "_" + the rest.
        assertTrue(me.avatar, me.avatar.startsWith(OssPaths.domain(server) + "img/" + me.userId + "_"));
        // Reading from the URL proves the server keeps the uploaded bytes at exactly that address.
        try (InputStream in = new URL(me.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }
}
