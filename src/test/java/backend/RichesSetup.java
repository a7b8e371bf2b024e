package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Recharge, VIP, dress-up and income tests: the signed-in user's Mine tab and the pages its entries start. */
public final class RichesSetup {
    /** Opens the home page on the Mine tab and waits for its entries. */
    public static HomePage mineTab() {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        UserTap.tap(((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        LinearLayout tabs = page.findViewById(R.id.mineTabContainerList);
        TestBackend.idleUntil(() -> tabs.findViewWithTag(R.mipmap.lljytcbl_mine_dress_show_icon) != null);
        return page;
    }

    /** Taps the entry and starts the page it asked for, with the app's intent. */
    public static <T extends Activity> T open(View entry, Class<T> page) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // pages started before the tap
        }
        UserTap.tap(entry);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = app.getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** The page behind one of the Mine tab's entries (a view id, or the icon tag of its tab list). */
    public static <T extends Activity> T fromMineTab(int entryIdOrIcon, Class<T> page) {
        HomePage home = mineTab();
        View entry = home.findViewById(entryIdOrIcon);
        if (entry == null) entry = home.findViewById(R.id.mineTabContainerList).findViewWithTag(entryIdOrIcon);
        return open(entry, page);
    }
}
