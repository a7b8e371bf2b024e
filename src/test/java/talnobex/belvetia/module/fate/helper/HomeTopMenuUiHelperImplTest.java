/*
 * Checks three server-driven entry points of the home page: a Fate menu entry, the family tab's
 * rank icon and a list banner. Each test seeds HomePaths where needed, signs in, builds HomePage
 * and polls its decor view until the entry shows. It then taps the entry and reads the next
 * started intent, which must open MyWebPage with the link in the myWebUrl extra.
 * BelvetiaFateHomeListFragmentTest.shows is reused to wait for a text to appear.
 */
package talnobex.belvetia.module.fate.helper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import com.google.android.material.tabs.TabLayout;
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragmentTest;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The Fate tab's top menu, its list banner and the family tab's rank link show what the server puts up (core/inletListV2, core/bannerList, core/getH5MenuCfg) and open their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopMenuUiHelperImplTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void menuEntryFromServerOpensItsPage() {
        String link = server.baseUrl() + "h5/activity";
        // The menu is seeded before sign-in and page build, so the page's first load already
        // includes it.
        HomePaths.of(server).addMenu("活动中心", "每日福利", 1, "", link);
        TestBackend.signIn(server, "13800000001");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(root, "活动中心"));
        // findViewById on the decor view returns the first colMenu found, which here is the one
        // seeded entry.
        UserTap.tap(root.findViewById(R.id.colMenu));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.jaltavel.mjy.web.MyWebPage.class.getName(), next.getComponent().getClassName());
        // Only the prefix is checked, so anything the page appends to the link still passes.
        assertEquals(true, next.getStringExtra("myWebUrl").startsWith(link));
    }

    @Test
    public void familyTabRankOpensTheH5MenuPage() {
        TestBackend.signIn(server, "13800000006");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting for the "家族" text makes sure the tab layout has its tabs before index 3 is read.
        TestBackend.idleUntil(() -> BelvetiaFateHomeListFragmentTest.shows(root, "家族"));
        UserTap.tap(((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(3).view);
        TestBackend.idleUntil(() -> root.findViewById(R.id.ivFamilyRank).isShown());
        UserTap.tap(root.findViewById(R.id.ivFamilyRank));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.jaltavel.mjy.web.MyWebPage.class.getName(), next.getComponent().getClassName());
        // The test seeds no rank link, so this address comes from the server's own H5 menu config.
        assertEquals(server.baseUrl() + "h5/family-rank.html", next.getStringExtra("myWebUrl"));
    }

    @Test
    public void listBannerFromServerOpensItsLink() {
        String link = server.baseUrl() + "h5/summer";
        HomePaths.of(server).addBanner("homePageBanner", server.baseUrl() + "img/summer.png", link, 0, 0);
        // An extra account with gender 0 exists before the viewing user signs in last.
        TestBackend.signIn(server, "13800000005").gender = 0;
        TestBackend.signIn(server, "13800000004");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        View root = page.getWindow().getDecorView();
        // ivBanner is null-checked first because the view exists only once the list has bound its
        // banner row.
        TestBackend.idleUntil(() -> root.findViewById(R.id.ivBanner) != null && root.findViewById(R.id.ivBanner).isShown());
        UserTap.tap(root.findViewById(R.id.ivBanner));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.jaltavel.mjy.web.MyWebPage.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("myWebUrl"));
    }
}
