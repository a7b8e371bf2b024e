/*
 * Adds a picture greeting from the Mine tab. Storage permissions are granted up front, and the
 * greeting cards page shows the picture card as unset. The picture greeting page then starts
 * empty. Tapping add opens an upload sheet, a DialogFragment, and its picture entry starts an
 * ACTION_GET_CONTENT request for a result. The test answers that request with a PNG it wrote to
 * the cache directory. It then checks the listed greeting, the toast, the stored greeting's type
 * and OSS key, and the image downloaded back from the test OSS domain.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static backend.ProfileSetup.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.LinearLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.OssPaths;
import backend.ProfilePaths;
import backend.ProfileSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A picture greeting from the Mine tab's greeting cards: the upload sheet's picture entry, the album (a stand-in:
 * the picked file comes back as the album's result), OSS, and the greeting listed. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaEditHelloPhotoActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pictureFromTheAlbumBecomesAGreeting() throws Exception {
        BackendServer.User me = TestBackend.signIn(server, "13800001391");
        // Granted before any page is built, so both permissions are in place when the picture
        // entry is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomePage home = ProfileSetup.mineTab(me);
        LinearLayout tabs = home.findViewById(R.id.mineTabContainerList);
        TestBackend.idleUntil(() -> tabs.findViewWithTag(R.mipmap.lljytcbl_say_hello_auto_icon) != null);
        BelvetiaEditHelloActivity cards = open(tabs.findViewWithTag(R.mipmap.lljytcbl_say_hello_auto_icon), BelvetiaEditHelloActivity.class);
        TestBackend.idleUntil(() -> "未设置".equals(ProfileSetup.text(cards, R.id.helloPhotoStatus)));
        BelvetiaEditHelloPhotoActivity page = open(cards.findViewById(R.id.helloPhotoLl), BelvetiaEditHelloPhotoActivity.class);
        RecyclerView list = page.findViewById(R.id.helloPhotoRl);
        TestBackend.idleUntil(() -> page.getString(R.string.edit_photo_null).equals(ProfileSetup.text(page, R.id.nullTip))); // none yet

        UserTap.tap(page.findViewById(R.id.addHelloPhotoBtn));
        // A one-element array lets the wait's lambda keep the sheet it finds, since a lambda
        // cannot assign a local variable.
        DialogFragment[] sheet = new DialogFragment[1];
        // The sheet is found by its fragment tag, and the wait also needs its view, because the
        // picture entry is read from that view right after.
        TestBackend.idleUntil(() -> (sheet[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BelvetiaUploadCustomPhotoVideoDialog")) != null
                && sheet[0].getView() != null);
        UserTap.tap(sheet[0].getView().findViewById(R.id.uploadCustomPhotoLl));
        // Peeking leaves the request queued, so the next line can take it off the queue.
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A 30 by 40 pixel PNG; because width and height differ, reading a height of 40 after
        // download shows the stored image is this one.
        File picked = new File(page.getCacheDir(), "hello.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file's URI as data, as an album pick would, and is matched to the
        // pending request through its intent.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ProfilePaths.Hello hello = ProfilePaths.of(server).hellosOf(me.userId).get(0);
        // The stored type is 3, the value this picture page saves.
        assertEquals(3, hello.type);
        // The content is an OSS key under client/hello/ that starts with my user id and an
        // underscore; the key itself is the failure message.
        assertTrue(hello.content, hello.content.startsWith("client/hello/" + me.userId + "_"));
        // Joining the test OSS domain and the key gives the object's URL; decoding it and reading
        // a height of 40 shows the uploaded bytes are the picked PNG.
        try (InputStream in = new URL(OssPaths.domain(server) + hello.content).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(in).getHeight());
        }
    }
}
