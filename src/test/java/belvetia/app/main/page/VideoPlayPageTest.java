/*
 * Checks VideoPlayPage from two directions. The first test publishes a video dynamic through the
 * presenter and has the viewer follow the author. It then opens the square tab on the home page,
 * taps the portrait cover and builds the page from the intent that this tap started. The other two
 * tests build the page from an intent made by video(), with the author info either already loaded
 * or not. One test checks that going back stops the player. The other holds the backend's monitor
 * so that leaving happens before the summary answer, then checks that the player's prepared
 * listener is left untouched. Each test starts its own backend, and @After stops it.
 */
package belvetia.app.main.page;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.OssPaths;
import backend.TestBackend;
import belvetia.app.data.bean.VideoPlayInfo;
import belvetia.common.base.bean.publishDynamicRequest;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.mvp.presenter.BelvetiaPicPresenter;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import talnobex.belvetia.chat.app.utils.AppUtils;

/** A video dynamic in the square shows its cover; a tap plays the video full screen with whose it is. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayPageTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aVideoDynamicPlaysFullScreen() {
        server = TestBackend.start();
        BackendServer.User author = TestBackend.signIn(server, "13900000081");
        // The same relative video path later comes back in the intent, joined to OssPaths.domain.
        String video = "dynamic/video/" + author.userId + "_1.mp4", cover = "dynamic/video/" + author.userId + "_1_thumbnail.jpg";
        // The 720 and 1280 here are the cover size that leads the square to pick the portrait
        // layout checked below.
        new BelvetiaPicPresenter().publishDynamic(new publishDynamicRequest(author.userId, 3, "海边的浪", video, cover, "", 720, 1280, null, 0, "", 0, null));
        TestBackend.idleUntil(() -> DynamicPaths.of(server).size() == 1); // as the publish page sends a video after its uploads
        BackendServer.User me = TestBackend.signIn(server, "13900000082");
        java.util.concurrent.atomic.AtomicReference<String> followed = new java.util.concurrent.atomic.AtomicReference<>();
        // The follow takes a one-element list holding the author's id; the wait on the next line
        // holds until its callback fires.
        talnobex.com.zysj.mjy.request.RequestManager.follow(null, new belvetia.app.data.bean.Follow(me.userId, java.util.Collections.singletonList(author.userId)), null, TestBackend.done(followed));
        TestBackend.idleUntil(() -> followed.get() != null); // the viewer already follows the author

        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        // Child 1 of the bottom menu is taken as the square tab, so this depends on the menu's
        // order.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        // Polls until the list is attached and holds exactly two items; the list is looked up
        // again afterwards because the lambda's result is only a boolean.
        TestBackend.idleUntil(() -> {
            RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
            return square != null && square.getAdapter() != null && square.getAdapter().getItemCount() == 2;
        });
        RecyclerView square = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamic_square_rv);
        // Row 0 is the published video dynamic.
        LinearLayout videos = backend.ProfileSetup.row(square, 0).findViewById(R.id.dynamicTabVideoContainer);
        assertEquals(View.VISIBLE, videos.getVisibility());
        LinearLayout portrait = (LinearLayout) videos.getChildAt(2); // a 720 x 1280 cover is upright
        assertEquals(View.VISIBLE, portrait.getVisibility());
        UserTap.tap(portrait.findViewById(R.id.dynamicTabVideoView));
        // getNextStartedActivity consumes the intent; the page at 147 is built from it, so its
        // extras arrive exactly as the app set them.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayPage.class.getName(), open.getComponent().getClassName());
        // The extra named videoCoverUrl carries the video's own path.
        assertEquals(OssPaths.domain(server) + video, open.getStringExtra("videoCoverUrl"));

        VideoPlayPage page = Robolectric.buildActivity(VideoPlayPage.class, open).setup().visible().get();
        // The expected text is computed with the same AppUtils.splitDate call, so the test follows
        // whatever shortening that method applies instead of a fixed string.
        assertEquals(AppUtils.splitDate(author.nickname, 4), ((TextView) page.findViewById(R.id.videoPlayName)).getText().toString()); // the name, shortened
        // The follow state arrives asynchronously, hence the poll.
        TestBackend.idleUntil(() -> page.findViewById(R.id.videoPlayFollowText2).getVisibility() == View.VISIBLE); // 已关注, from the kept follow
    }

    @Test
    public void leavingTheVideoStopsItsPlayer() {
        server = TestBackend.start();
        BackendServer.User author = TestBackend.signIn(server, "13900000083");
        TestBackend.signIn(server, "13900000084");
        // loaded is true here, so no summary request is involved.
        VideoPlayPage page = Robolectric.buildActivity(VideoPlayPage.class, video(author, true)).setup().visible().get();
        // The shadow is taken before the back tap so that the player's state can be read after the
        // page is left.
        ShadowVideoView player = shadowOf((VideoView) page.findViewById(R.id.videoPlayVideoCover));
        UserTap.tap(page.findViewById(R.id.videoPlayBackOut));
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
    }

    @Test
    public void leavingBeforeTheSummaryComesStartsNoVideo() {
        server = TestBackend.start();
        BackendServer.User author = TestBackend.signIn(server, "13900000085");
        TestBackend.signIn(server, "13900000086");
        Intent open = video(author, false); // not loaded: the page asks core/userSummary
        VideoPlayInfo info = (VideoPlayInfo) open.getSerializableExtra("videoPlayInfo");
        VideoPlayPage page;
        // The page is built and the back tap made while this thread holds the backend's monitor.
        synchronized (server) { // the summary is not answered yet
            page = Robolectric.buildActivity(VideoPlayPage.class, open).setup().visible().get();
            UserTap.tap(page.findViewById(R.id.videoPlayBackOut));
        }
        ShadowVideoView player = shadowOf((VideoView) page.findViewById(R.id.videoPlayVideoCover));
        // The listener is recorded right after leaving; assertSame compares identity, so a
        // listener registered anew when the summary arrives would fail the check.
        MediaPlayer.OnPreparedListener left = player.getOnPreparedListener();
        // Waits until the avatar held in info equals the author's, which marks the summary's
        // arrival.
        TestBackend.idleUntil(() -> author.avatar.equals(info.getAvatar())); // the summary came
        assertSame(left, player.getOnPreparedListener()); // no video set up again on the page left
    }

    /** The page as a chat's video message opens it: the author's video and cover, the info loaded or not. */
    private Intent video(BackendServer.User author, boolean loaded) {
        String video = server.baseUrl() + "dynamic/video/" + author.userId + "_1.mp4";
        // The last argument is the loaded flag that the caller at 168 sets to false.
        VideoPlayInfo info = new VideoPlayInfo(author.userId, "", author.nickname, false, false, "", video, false, 0, author.gender, loaded);
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayPage.class).putExtra("videoCoverUrl", video)
                .putExtra("iconCoverUrl", server.baseUrl() + "dynamic/video/" + author.userId + "_1_thumbnail.jpg").putExtra("videoPlayInfo", info);
    }
}
