/*
 * Checks that a TV-wall broadcast placed on the backend before sign-in shows on the home page, and
 * that tapping the wall opens its tip. The test polls the decor view for both names in the
 * broadcast. The wall() helper finds the shown wall, and the tip is looked for in the newest view
 * held by the window manager.
 */
package belvetia.chat.room.helper;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import backend.UserTap;
import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragmentTest;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A broadcast on the server's TV wall shows on the home page; a tap on it shows its tip. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaTvNotifyHelperTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tvWallShowsBroadcast() {
        // Placed before sign-in and before the page is built, so the home page's first load finds
        // it.
        HomePaths.of(server).broadcast("星河少年", "送出了", "晚舟姑娘", "浪漫游轮", 60);
        TestBackend.signIn(server, "13800000001");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = home.getWindow().getDecorView();
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(root, "星河少年")
                && BelvetiaFateHomeListFragmentTest.shows(root, "浪漫游轮"));

        UserTap.tap(((android.view.ViewGroup) wall(root)).getChildAt(0)); // a tap on the wall drops its tip below it
        // The tip comes up in a window of its own; the last view in the window manager's list is
        // taken as the newest.
        java.util.List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        TextView tip = com.jaltavel.mjy.ui.fragment.DynamicTabSquareFragmentTest.withText(windows.get(windows.size() - 1), "送出礼物即可上电视墙");
        assertTrue(tip != null && tip.getWidth() > 0 && tip.getHeight() > 0);
    }

    /**
     * A depth-first search that returns the first shown TvWallView, skipping hidden ones; it
     * returns null if there is none, in which case the cast and tap at 328 fail.
     */
    private static View wall(View v) {
        if (v instanceof belvetia.bcebfffc.fcafaaed.widget.TvWallView && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = wall(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
