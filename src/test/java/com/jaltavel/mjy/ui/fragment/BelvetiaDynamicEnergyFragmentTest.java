/*
 * Checks the energy page of the dynamics tab. The test stores two banner entries under key g in
 * the backend's banner table, signs in, opens the home page on its second bottom tab and taps the
 * parent of the 能量站 label. It then waits for the persona recycler to hold both entries. Finally it
 * checks the data order and that the first row's image is laid out wide and short.
 */
package com.jaltavel.mjy.ui.fragment;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.DynamicPaths;
import backend.TestBackend;
import belvetia.app.data.bean.banner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dynamics tab's energy page lists the operators' energy banners (core/bannerList g); with none it says so. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDynamicEnergyFragmentTest {
    /**
     * Left null until the test starts it, so stop skips it if starting failed.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theEnergyBannersAreListed() {
        server = TestBackend.start();
        List<Map<String, Object>> energy = new ArrayList<>();
        // Each map carries img on the test server, an empty url, jumpType 0 and the name under a;
        // LinkedHashMap keeps the keys in insertion order.
        for (String name : new String[]{"签到领能量", "邀请好友"}) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("img", server.baseUrl() + "mjy-media/banner/" + name + ".png");
            b.put("url", "");
            b.put("jumpType", 0);
            b.put("a", name);
            energy.add(b);
        }
        // Banners are installed before sign-in and before the home page is built, so the first
        // banner request already sees them.
        DynamicPaths.banners(server).put("g", energy);
        TestBackend.signIn(server, "13900000091");
        // visible() attaches the window so views get real sizes, which the width and height checks
        // below need.
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().visible().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(1));
        TestBackend.idleUntil(() -> DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "能量站") != null);
        // The tap goes to the view holding the label, not the label itself.
        UserTap.tap(((View) DynamicTabSquareFragmentTest.withText(home.getWindow().getDecorView(), "能量站").getParent()));
        // Polls until the recycler is filled with exactly two items, one per banner put in.
        TestBackend.idleUntil(() -> {
            RecyclerView list = DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamicPersonaRecycler);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = DynamicTabSquareFragmentTest.filledList(home.getWindow().getDecorView(), R.id.dynamicPersonaRecycler);
        // 邀请好友 at position 1 shows the list keeps the server's order.
        assertEquals("邀请好友", ((banner) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).getA());
        View img = backend.ProfileSetup.row(list, 0).findViewById(R.id.dynamic_energy_img); // a banner across the page, not a page-sized square
        // For a list 1080 wide, the image must be wider than 540.
        assertTrue(img.getWidth() > list.getWidth() / 2);
        // The height must be positive but under a third of the root view's, so an image taking
        // most of the page fails.
        assertTrue(img.getHeight() > 0 && img.getHeight() < img.getRootView().getHeight() / 3);
    }
}
