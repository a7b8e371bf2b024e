package belvetia.chat.room.helper;

import android.view.View;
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

/** Job 19: a broadcast on the server's TV wall shows on the home page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaTvNotifyHelperTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tvWallShowsBroadcast() {
        HomePaths.of(server).broadcast("星河少年", "送出了", "晚舟姑娘", "浪漫游轮", 60);
        TestBackend.signIn(server, "13800000001");
        View root = Robolectric.buildActivity(HomePage.class).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(root, "星河少年")
                && BelvetiaFateHomeListFragmentTest.shows(root, "浪漫游轮"));
    }
}
