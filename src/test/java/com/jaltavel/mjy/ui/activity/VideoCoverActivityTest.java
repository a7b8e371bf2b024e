/*
 * Exercises the video cover page that a woman reaches from the home page's Mine tab. The first
 * test seeds four covers through the app's own API client. It then adds a fifth by feeding a fake
 * album result and a fake video frame to the page and its preview, checks the five-cover limit,
 * puts a cover in use from the player page, and sees that cover's deletion refused. The second
 * test fills the server's sample-video list and checks the sample page's player, status-bar flags,
 * title bar and back arrow. Both tests start a chat backend held in a field so tearDown can stop
 * it.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.ChatSetup;
import backend.OssPaths;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import belvetia.module.core.bean.uploadVideoCoverRequest;
import com.jaltavel.mjy.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.api.ApiService;

/** A woman's video covers from the Mine tab; her fifth goes up from the album through the preview, a sixth is refused,
 * another one is put in use; the one in use can't be deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {
    /**
     * Stays null until a test starts a backend, which is why tearDown checks it first.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsHerCoversAndPutsOneInUse() throws Exception {
        server = ChatSetup.start();
        BackendServer.User her = CallSetup.signInWoman(server, "13900000541");
        // The app's Retrofit service, used directly so covers can be seeded without the UI.
        ApiService api = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        for (int i = 1; i <= 4; i++) { // what the preview page sends once a video and its thumbnail are on OSS
            // Keys run userVideoCover/<id>_1 to _4, each with an .mp4 video and a _thumb.jpg
            // thumbnail.
            String key = "userVideoCover/" + her.userId + "_" + i;
            // blockingFirst waits for each answer, so all four covers are stored before the home
            // page loads.
            api.getuploadVideoCover(new uploadVideoCoverRequest(her.userId, key + ".mp4", key + "_thumb.jpg")).blockingFirst();
        }
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Index 4 of the bottom menu is the Mine tab, the same index SettingActivityTest.mineTab
        // uses.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        // The cover entry is tapped only once the tab has loaded and is showing it.
        TestBackend.idleUntil(() -> home.findViewById(R.id.myVideoCoverLl) != null && home.findViewById(R.id.myVideoCoverLl).isShown());
        UserTap.tap(home.findViewById(R.id.myVideoCoverLl));
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityController<VideoCoverActivity> controller = Robolectric.buildActivity(VideoCoverActivity.class, opened).setup();
        VideoCoverActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.coverList);
        // Five items means the add tile at position 0 plus the four seeded covers; position 0 must
        // also be laid out before its add button can be tapped.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 5 && list.getLayoutManager().findViewByPosition(0) != null);
        View back = page.findViewById(R.id.llBackContainer); // the title row's back arrow
        assertEquals("the white title lies under a see-through bar, dark icons on it", View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                back.getRootView().getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        assertEquals("the title starts one status bar down", 48, HomePageTest.top(back));
        // The add tile opens the album for a result rather than as a plain start.
        UserTap.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cover_add));
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        File video = new File(page.getCacheDir(), "cover.mp4");
        Files.write(video.toPath(), new byte[64 * 1024]); // the page takes a file it counts as 0.00 MB for a failed copy
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)); // the frame the page takes (this host's getFrameAtTime() reads the one at 1)
        // Returns the video as the album's result; the page then starts its preview for a result,
        // and the test builds that preview by hand.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setType("video/mp4").setData(Uri.fromFile(video)));
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        BelvetiaVideoCoverPreviewActivity preview = Robolectric.buildActivity(BelvetiaVideoCoverPreviewActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        UserTap.tap(preview.findViewById(R.id.btnSubmit));
        // The preview finishes after its upload, and only then is the success toast read.
        TestBackend.idleUntil(preview::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Taking the list page through stop and restart makes it resume as it would on return from
        // the preview, and the test expects the covers to be reloaded.
        controller.pause().stop().restart().start().resume(); // back on the list
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 6); // the add tile and her five covers, newest first
        TestBackend.idleUntil(() -> list.getLayoutManager().findViewByPosition(1) != null);
        UserTap.tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cover_add));
        // With five covers, the add tile shows the limit toast instead of opening the album.
        assertEquals("最多只能上传5段视频哦", ShadowToast.getTextOfLatestToast());

        // Position 1 holds the newest cover, since the list runs newest first after the add tile.
        UserTap.tap(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.cover_play));
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(BelvetiaVideoPlayActivity2.class.getName(), play.getComponent().getClassName());
        BelvetiaVideoPlayActivity2 player = Robolectric.buildActivity(BelvetiaVideoPlayActivity2.class, play).setup().get();
        UserTap.tap(player.findViewById(R.id.video_play_set));
        TestBackend.idleUntil(() -> !player.findViewById(R.id.video_play_set).isEnabled());
        // Index 4 is the fifth cover stored, the one just uploaded, which is the cover that was
        // played.
        CallPaths.VideoCover newest = CallPaths.of(server).covers.get(4);
        assertTrue(newest.inUse);
        // Exactly one cover is in use, so putting this one in use left no other marked.
        assertEquals(1, CallPaths.of(server).covers.stream().filter(v -> v.inUse).count());
        UserTap.tap(player.findViewById(R.id.video_play_del)); // the cover in use can't go
        // Deletion asks for confirmation in a dialog, found by its sure button.
        UserTap.tap(TestBackend.dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> "使用中的视频不能删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 查看示例视频: the operators' two sample videos play on the sample page one after the other; its back arrow leaves it. */
    @Test
    public void showsTheOperatorsSampleVideos() {
        server = ChatSetup.start();
        CallSetup.signInWoman(server, "13900000542");
        // Both sample addresses sit under the backend's OSS domain.
        String first = OssPaths.domain(server) + "videoCoverDemo/1.mp4", second = OssPaths.domain(server) + "videoCoverDemo/2.mp4";
        CallPaths.of(server).demoVideos.addAll(List.of(first, second));
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        TestBackend.idleUntil(() -> home.findViewById(R.id.myVideoCoverLl) != null && home.findViewById(R.id.myVideoCoverLl).isShown());
        UserTap.tap(home.findViewById(R.id.myVideoCoverLl));
        VideoCoverActivity page = Robolectric.buildActivity(VideoCoverActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.coverList);
        // With no covers, the list holds only the add tile, so a count of one shows that the
        // list's answer has arrived.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1); // the add tile: the list has come
        UserTap.tap(page.findViewById(R.id.showSample));
        Intent opened = shadowOf(page).getNextStartedActivity();
        // If nothing was started, the message reports null instead of the test failing with a
        // NullPointerException.
        assertEquals("查看示例视频 opens the sample page", BelvetiaVideoCoverSampleActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        BelvetiaVideoCoverSampleActivity sample = Robolectric.buildActivity(BelvetiaVideoCoverSampleActivity.class, opened).setup().get();
        VideoView player = sample.findViewById(R.id.sampleVideoView);
        assertEquals("the sample page hands the first sample to the player", first, shadowOf(player).getVideoPath());
        UserTap.tap(ProfileSetup.find(sample.getWindow().getDecorView(), "换一个"));
        assertEquals("换一个 hands the second sample to the player", second, shadowOf(player).getVideoPath());
        View titleBar = sample.findViewById(R.id.titleBar);
        // Here neither flag may be set, unlike on the cover page, whose title lies under the
        // status bar.
        assertEquals("the page lies below the theme's bar, its white clock on the indigo", 0, titleBar.getRootView().getSystemUiVisibility()
                & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        assertEquals("the title bar starts one status bar down", 48, HomePageTest.contentTop(titleBar));
        assertEquals("the title bar is the page's width", sample.getWindow().getDecorView().getWidth(), titleBar.getWidth());
        UserTap.tap(titleBar.findViewById(R.id.llBackContainer));
        assertTrue("the back arrow leaves the sample page", sample.isFinishing());
    }
}
