/*
 * Two tests of the love-story feature, with stories switched on in the server's switch config. The
 * first approves one couple's story and has another user tap the square's love-story header to
 * reach the story web page. It then calls that page's "android" JS object as the H5 script would,
 * through the share page to the upload page, and submits a long story with two album pictures. The
 * server must then hold a waiting story with both photos stored in the test OSS. The second
 * approves two stories, swipes the banner to its next page and checks that page opens the story it
 * shows.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.LoveStoryPaths;
import backend.OssPaths;
import backend.TestBackend;
import belvetia.app.data.bean.LoveStoryRequest;
import com.jaltavel.mjy.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.request.RequestManager;

/**
 * A passed love story heads the square; its banner opens the story pages (the server's H5, which calls
 * the app through its "android" JS object); from there a couple submits their own story with photos from the album.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaLoveStoryHomeWebTest {
    /**
     * Assigned in each test, so stop() checks it for null.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aStoryIsReadAndOurStoryIsSubmitted() throws Exception {
        server = TestBackend.start();
        server.config("core/switchConfig").addProperty("j", true); // love stories on
        BackendServer.User her = TestBackend.signIn(server, "13900000071");
        BackendServer.User him = TestBackend.signIn(server, "13900000072");
        AtomicReference<String> sent = new AtomicReference<>();
        // Submitted straight through RequestManager with him and her as the couple and one photo
        // key; the wait below holds until the request answers.
        RequestManager.uploadLoveStoryInfo(new LoveStoryRequest(him.userId, her.userId, 1, Collections.singletonList("client/loveStory/upload/1.png"), "", "我们在书店相遇", "", 0), TestBackend.done(sent));
        TestBackend.idleUntil(() -> sent.get() != null);
        // The only stored story is approved, so the square has a passed story to head it.
        LoveStoryPaths.review(server, LoveStoryPaths.of(server).get(0).id, true);
        BackendServer.User me = TestBackend.signIn(server, "13900000073");
        BackendServer.User partner = TestBackend.signIn(server, "13900000074");
        // me and partner both get accounts; me signs in again last so the home screen runs as me.
        TestBackend.signIn(server, "13900000073");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // Waits for the square's header row to contain the love-story entry, as the list may be
        // empty or unfilled at first.
        TestBackend.idleUntil(() -> {
            RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            if (square == null || square.getChildCount() == 0) return false;
            View page = square.getChildAt(0).findViewById(R.id.loveStoryEnterParent);
            return page != null;
        });
        View story = (com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv)).getChildAt(0).findViewById(R.id.loveStoryEnterParent);
        UserTap.tap(story);
        // Robolectric only records the started intent; the web page is then built from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BelvetiaLoveStoryHomeWeb.class.getName(), open.getComponent().getClassName());
        BelvetiaLoveStoryHomeWeb web = Robolectric.buildActivity(BelvetiaLoveStoryHomeWeb.class, open).setup().visible().get();
        WebView page = web.findViewById(R.id.shareLoveStoryPageWeb);
        // The page loads the server's H5 home with the approved story's id as the id parameter,
        // for example baseUrl + "h5/loveStory/home?id=" followed by that id.
        assertEquals(server.baseUrl() + "h5/loveStory/home?id=" + LoveStoryPaths.of(server).get(0).id, shadowOf(page).getLastLoadedUrl());

        // the H5 page's "share our story" button, then the share page's "we are in love" choice
        js(page, "toStoryList", server.baseUrl() + "h5/loveStory/share", "分享我们的故事");
        Intent share = shadowOf(web).getNextStartedActivity();
        BelvetiaLoveStoryShareWeb shareWeb = Robolectric.buildActivity(BelvetiaLoveStoryShareWeb.class, share).setup().visible().get();
        // me's and partner's ids go in as strings with the int 1, and the app starts the upload
        // page.
        js(shareWeb.findViewById(R.id.shareLoveStoryPageWeb), "toStoryAdd", String.valueOf(me.userId), String.valueOf(partner.userId), 1);
        Intent add = shadowOf(shareWeb).getNextStartedActivity();
        assertEquals(LoveStoryUploadPage.class.getName(), add.getComponent().getClassName());

        // Granted before the upload page is built, so the photo entry tapped below can start the
        // album request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        LoveStoryUploadPage upload = Robolectric.buildActivity(LoveStoryUploadPage.class, add).setup().visible().get();
        UserTap.tap(upload.findViewById(R.id.topViewBackRlBack)); // back asks first; 继续编辑 stays on the page
        // The leave dialog is found through TestBackend.dialogWith by its sure button's id.
        Dialog leave = TestBackend.dialogWith(R.id.dialogSure);
        UserTap.tap(leave.findViewById(R.id.dialogCancel));
        // One assertion covers both outcomes: the dialog has closed and the page is not finishing.
        assertFalse(leave.isShowing() || upload.isFinishing());
        UserTap.tap(upload.findViewById(R.id.shareLoveUploadView));
        TestBackend.idleUntil(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        // A multi-pick result: ClipData holds two file URIs, the first as the raw URI item and the
        // second added after, with an image/png type.
        Intent picked = new Intent().setType("image/png");
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(upload, "x.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(upload, "y.png"))));
        picked.setClipData(clip);
        // Matched to the pending album request through its intent; both items end up as the
        // story's photos, as counted below.
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, picked);
        EditText text = upload.findViewById(R.id.shareLoveContentEt);
        text.setText("我们是大学同学");
        // With short text the submit button has no click listener; the page attaches one only once
        // the text is long enough.
        assertFalse(upload.findViewById(R.id.shareLoveCommit).hasOnClickListeners()); // a story needs 200 words or more
        StringBuilder longStory = new StringBuilder("我们是大学同学，");
        while (longStory.length() < 210) longStory.append("一起走过了很多地方，");
        text.setText(longStory);
        assertTrue(upload.findViewById(R.id.shareLoveCommit).hasOnClickListeners());
        UserTap.tap(upload.findViewById(R.id.shareLoveCommit));

        // Two stories now: the approved one at index 0 and ours added at index 1.
        TestBackend.idleUntil(() -> LoveStoryPaths.of(server).size() == 2);
        LoveStoryPaths.Story ours = LoveStoryPaths.of(server).get(1);
        assertEquals(me.userId, ours.userId);
        assertEquals(partner.userId, ours.friendId);
        // A new submission waits for review rather than being passed at once.
        assertEquals(LoveStoryPaths.WAITING, ours.state);
        TestBackend.idleUntil(() -> upload.getString(R.string.approve_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(longStory.toString(), ours.content);
        assertEquals(2, ours.photos.size());
        // Each stored photo key is fetched from the test OSS domain; a non-empty body shows both
        // pictures were uploaded, not only named.
        for (String key : ours.photos) {
            try (InputStream in = new URL(OssPaths.domain(server) + key).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void theBannersSecondPageOpensTheStoryItShows() {
        server = TestBackend.start();
        server.config("core/switchConfig").addProperty("j", true); // love stories on
        BackendServer.User her = TestBackend.signIn(server, "13900000075");
        BackendServer.User him = TestBackend.signIn(server, "13900000076");
        for (String story : new String[]{"我们在书店相遇", "我们在海边相遇"}) {
            // Posted as JSON from another device; its fields follow the order of
            // LoveStoryRequest's arguments used in the first test, with a and b the two ids and f
            // the text, and the answer's code must be 0.
            assertEquals(0, TestBackend.postFromAnotherDevice(server, "core/loveStorySubmit", "{\"a\":" + him.userId + ",\"b\":" + her.userId
                    + ",\"c\":1,\"d\":[\"client/loveStory/upload/1.png\"],\"f\":\"" + story + "\",\"h\":0}").get("code").getAsInt());
            // Each new story is the list's last and is approved at once, so both stories are
            // passed and the first submitted stays at index 0.
            LoveStoryPaths.review(server, LoveStoryPaths.of(server).get(LoveStoryPaths.of(server).size() - 1).id, true);
        }
        TestBackend.signIn(server, "13900000077");

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        TestBackend.idleUntil(() -> {
            RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            return square != null && square.getChildCount() > 0 && square.getChildAt(0).findViewById(R.id.loveStoryEnterParent) != null;
        });
        com.youth.banner.Banner banner = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(
                home.getWindow().getDecorView(), R.id.dynamic_square_rv).getChildAt(0).findViewById(R.id.bannerLoveStory);
        // ViewPager2 keeps its pages in a RecyclerView as its first child; its scroll state is
        // watched below.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis(); // a swipe to the left: the next story
        // The swipe goes down at 0.8 of the width and makes ten moves of 0.06 width, 30 ms apart,
        // then goes up at 330 ms, so it drags from 0.8 to 0.2 of the width, to the left.
        float x = banner.getWidth() * 0.8f, y = banner.getHeight() / 2f, step = banner.getWidth() * 0.06f;
        UserTap.touch(banner, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) UserTap.touch(banner, android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        UserTap.touch(banner, android.view.MotionEvent.obtain(t, t + 330, android.view.MotionEvent.ACTION_UP, x - 10 * step, y, 0));
        TestBackend.idleUntil(() -> pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        View shown = null;
        // The settled page is the child whose left edge is at 0; if none were, shown would stay
        // null and the next line would fail.
        for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getLeft() == 0) shown = pages.getChildAt(i);
        assertEquals("我们在书店相遇", ((android.widget.TextView) shown.findViewById(R.id.loveStoryEnterContent)).getText().toString()); // the older story comes second
        UserTap.tap(shown);
        Intent open = shadowOf(home).getNextStartedActivity();
        BelvetiaLoveStoryHomeWeb web = Robolectric.buildActivity(BelvetiaLoveStoryHomeWeb.class, open).setup().visible().get();
        // The shown page opens the H5 home for the first stored story, the older one, which
        // matches the text read above.
        assertEquals(server.baseUrl() + "h5/loveStory/home?id=" + LoveStoryPaths.of(server).get(0).id,
                shadowOf((WebView) web.findViewById(R.id.shareLoveStoryPageWeb)).getLastLoadedUrl());
    }

    /** Calls the app's JS object of the page the way the H5 page's script does. */
    private static void js(WebView page, String method, Object... args) throws Exception {
        // Fetches the object registered as "android" through Robolectric's WebView shadow and
        // calls the first public method with the given name; overloads are not told apart, and a
        // missing name fails the test.
        Object face = shadowOf(page).getJavascriptInterface("android");
        for (Method m : face.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // The arguments must fit the method's parameter types; reflection unboxes an
                // Integer such as 1 for an int parameter.
                m.invoke(face, args);
                return;
            }
        }
        throw new AssertionError("no " + method);
    }

    /**
     * Writes a 30 by 30 PNG into the page's cache directory and returns the file, so its URI can
     * be returned as an album pick.
     */
    private static File picture(Activity page, String name) throws Exception {
        File f = new File(page.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
