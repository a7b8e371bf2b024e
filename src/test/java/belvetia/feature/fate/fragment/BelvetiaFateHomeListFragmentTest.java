package belvetia.feature.fate.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the Fate tab shows the tabs the server gives and the users of its recommended list. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFateHomeListFragmentTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fateTabListsServerTabsAndRecommendedUsers() {
        TestBackend.signIn(server, "13800000002").gender = 0;
        TestBackend.signIn(server, "13800000001");
        View root = Robolectric.buildActivity(HomePage.class).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> shows(root, "推荐") && shows(root, "附近") && shows(root, "新人") && shows(root, "测试0002"));
    }

    /** Whether a shown TextView under v has this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
