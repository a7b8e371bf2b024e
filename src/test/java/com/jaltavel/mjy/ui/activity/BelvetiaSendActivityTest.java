/*
 * Drives the publish flow against a local test backend, feeding the album picker's answers back
 * through Robolectric and reading the posted dynamic from the server's store. The first test
 * starts the send page from the dynamics tab's button. It checks the empty-send toast, a
 * two-picture pick, the remind row, one topic and the text. It then checks that each stored file
 * key fetched under the OSS domain decodes to a bitmap of the size drawn, and reuses the same
 * start intent for a video. The second test checks that no more than two topics stay chosen.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.OssPaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publish from the dynamics tab's button: pictures picked from the album go up to OSS and the dynamic lists them; then a video. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSendActivityTest {
    /**
     * Null until a test starts one, which is why stop() checks it before stopping.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void picturesFromTheAlbumArePublished() throws Exception {
        server = TestBackend.start();
        BackendServer.User me = TestBackend.signIn(server, "13900000041");
        // Topic id 7 is the one the published dynamic is later expected to carry in d.topics.
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "说说你的周末", ""));
        // Granted on the application's shadow before any page starts, so permission checks the
        // pages make find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        // Child 1 of the bottom menu is the dynamics tab.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // The tab's content is built on later looper turns, so the test idles until a view with
        // text "发布" exists before tapping it.
        TestBackend.idleUntil(() -> DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "发布") != null);
        UserTap.tap(DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "发布"));
        // The peek leaves the started intent queued; getNextStartedActivity on the next line then
        // takes it off the queue.
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaSendActivity.class.getName(), open.getComponent().getClassName());

        // Built from the very intent home started, so it gets the same extras; `open` is kept for
        // the video page further down.
        BelvetiaSendActivity page = Robolectric.buildActivity(BelvetiaSendActivity.class, open).setup().visible().get();
        // picker() takes the album request off the queue; it must be taken before receiveResult
        // can be given its intent.
        ShadowActivity.IntentForResult album = picker(page); // the page opens the album at once
        // Cancelling leaves the grid with only the add cell, which is why row 0 is tapped further
        // down.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        UserTap.tap(page.findViewById(R.id.send_btn)); // nothing picked yet
        assertEquals("请上传图片/视频", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = page.findViewById(R.id.send_list);
        UserTap.tap(backend.ProfileSetup.row(grid, 0).findViewById(R.id.send_re_add)); // the add cell
        // Tapping the add cell starts a new album request, taken here the same way.
        album = picker(page);
        Intent picked = new Intent().setType("image/png");
        // Two items in one ClipData is the multi-pick form of a GET_CONTENT result. The sizes
        // 40×30 and 20×50 differ so the later download check can tell the pictures apart, in this
        // order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(page, "a.png", 40, 30)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(page, "b.png", 20, 50))));
        picked.setClipData(clip);
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, picked);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add cell
        Intent remind = null; // 提醒谁看: the friends to @ (none yet); the row opens them once the page's config has come
        // At most 10 taps with about 500 ms of idling after each miss, so the config gets roughly
        // 5 s to arrive.
        for (int tap = 0; tap < 10 && remind == null; tap++) { // so a user taps again while it hasn't
            UserTap.tap(page.findViewById(R.id.send_item_lin4));
            // Whatever the tap started is taken off the queue; only a start aimed at
            // BelvetiaSendRemindActivity ends the loop, and any other start is dropped.
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(BelvetiaSendRemindActivity.class.getName())) remind = next.intent;
            // The deadline is a fresh local each pass because the lambda can only capture an
            // effectively final value.
            long end = System.currentTimeMillis() + 500;
            if (remind == null) TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        }
        assertNotNull(remind);
        ActivityController<BelvetiaSendRemindActivity> friends = Robolectric.buildActivity(BelvetiaSendRemindActivity.class, remind).setup().visible();
        // nullLl is the friends page's empty view, expected because no friends exist on the
        // server.
        assertTrue(friends.get().findViewById(R.id.nullLl).isShown());
        friends.pause().stop().destroy(); // back to the editor
        UserTap.tap(page.findViewById(R.id.send_item_lin1)); // 添加话题: the first topic, confirmed
        // The dialog is found by the id of its topic list, which is then searched for on that
        // dialog.
        Dialog topics = TestBackend.dialogWith(R.id.send_topic_list);
        RecyclerView topicRows = topics.findViewById(R.id.send_topic_list);
        // The topic rows fill in asynchronously, so row 0 only exists after this wait.
        TestBackend.idleUntil(() -> topicRows.getChildCount() > 0);
        UserTap.tap(topicRows.getChildAt(0));
        UserTap.tap(topics.findViewById(R.id.topic_sure));

        ((EditText) page.findViewById(R.id.send_edtext)).setText("周末的风景");
        UserTap.tap(page.findViewById(R.id.send_btn));
        // Waiting on the server's store rather than the page: once it holds one dynamic, index 0
        // is the one just sent.
        TestBackend.idleUntil(() -> DynamicPaths.of(server).size() == 1);
        DynamicPaths.Dynamic d = DynamicPaths.of(server).get(0);
        assertEquals("周末的风景", d.text);
        assertEquals(me.userId, d.userId);
        assertEquals(2, d.files.size());
        // Exactly the topic added at the start, boxed as a Long list.
        assertEquals(java.util.Collections.singletonList(7L), d.topics);
        int[][] sizes = {{40, 30}, {20, 50}};
        for (int i = 0; i < 2; i++) { // each picture is served where the app shows it from: the OSS domain + its key
            // File order matches pick order, so sizes[i] from the ClipData order applies;
            // decodeStream reads the PNG back to check its width and height.
            try (InputStream in = new URL(OssPaths.domain(server) + d.files.get(i)).openStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                assertEquals(sizes[i][0], b.getWidth());
                assertEquals(sizes[i][1], b.getHeight());
            }
        }
        // The page finishes only after the publish has gone through, so the success toast is
        // checked after it.
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A second send page from the same `open` intent, starting with a new album request.
        BelvetiaSendActivity videoPage = Robolectric.buildActivity(BelvetiaSendActivity.class, open).setup().visible().get(); // then a video
        File video = new File(videoPage.getCacheDir(), "v.mp4");
        // 16 × 1024 = 16,384 bytes of zeros.
        Files.write(video.toPath(), new byte[16 * 1024]); // 0.02 MB: the page sends no empty video
        // A single picked file comes back as the intent's data Uri with a video MIME type rather
        // than as ClipData.
        shadowOf(videoPage).receiveResult(picker(videoPage).intent, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(video), "video/mp4"));
        ShadowToast.reset(); // the video's own toast, not the pictures'
        UserTap.tap(videoPage.findViewById(R.id.send_btn));
        TestBackend.idleUntil(videoPage::isFinishing);
        // With two dynamics stored, the test expects the one at index 0 to have type 3.
        assertEquals(3, DynamicPaths.of(server).get(0).type);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThirdTopicTappedLeavesTheTwoShownChosen() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000042");
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(7, "周末去哪儿", "", ""));
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(8, "今日穿搭", "", ""));
        DynamicPaths.topics(server).add(new DynamicPaths.Topic(9, "美食分享", "", ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Built without an intent, unlike the first test's page.
        BelvetiaSendActivity page = Robolectric.buildActivity(BelvetiaSendActivity.class).setup().visible().get();
        // The album opens as the page starts, so it is cancelled first.
        shadowOf(page).receiveResult(picker(page).intent, Activity.RESULT_CANCELED, null);
        for (int tap = 0; tap < 10 && TestBackend.shownDialogWith(R.id.send_topic_list) == null; tap++) { // 添加话题 opens once the page's config has come
            UserTap.tap(page.findViewById(R.id.send_item_lin1));
            pause(500);
        }
        Dialog topics = TestBackend.dialogWith(R.id.send_topic_list);
        RecyclerView topicRows = topics.findViewById(R.id.send_topic_list);
        // Waits for all three topics added above to be rows.
        TestBackend.idleUntil(() -> topicRows.getChildCount() == 3);
        // Rows 1 and 2 are topics 8 and 9 in the order they were added; row 0 is tapped last and
        // is the one refused. Each tap first idles 600 ms.
        for (int row : new int[] {1, 2, 0}) { // the third one is refused: at most two
            pause(600);
            UserTap.tap(topicRows.getChildAt(row));
        }
        assertEquals("最多只能选择两个话题哦~", ShadowToast.getTextOfLatestToast());
        UserTap.tap(topics.findViewById(R.id.topic_sure));
        // The two kept topics' names are joined with "、" in row order.
        assertEquals("今日穿搭、美食分享", ((TextView) page.findViewById(R.id.send_item_text1)).getText().toString());
    }

    /**
     * Idles the loopers until the wall-clock deadline passes instead of sleeping, so posted work
     * keeps running meanwhile.
     */
    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Waits until the page has started an activity for result, takes it off the queue and checks
     * it is a GET_CONTENT request. Callers hand album.intent to receiveResult.
     */
    private static ShadowActivity.IntentForResult picker(Activity page) {
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        return album;
    }

    /**
     * Writes a blank w×h ARGB_8888 bitmap as PNG into the page's cache dir and returns the file
     * for Uri.fromFile; a repeated name overwrites the file.
     */
    private static File picture(Activity page, String name, int w, int h) throws Exception {
        File f = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
