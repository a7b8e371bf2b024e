/*
 * Runs the dress-up flow end to end against a local test backend. A signed-in user buys dresses
 * through the same bridge object the shop's H5 page calls, and then the Mine tab's dress-show page
 * is opened. The default tab must list one dress and the message tab only its empty view. The ride
 * tab must list two rows, and tapping the yacht must start the preview with that dress's animation
 * URL, built from the server's base URL.
 */
package com.jaltavel.mjy.ui.activity;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.RichesSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.page.MyDressShowPreviewPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.web.BelvetiaCommonWebJsFace;

/** Dresses set on the dress shop's H5 (core/dressSet) show on the dress-up page (Mine tab, core/mydress) by kind; a ride opens its preview. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaMyDressShowPageTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void dressesFromTheShopShowByKindAndARideOpensItsPreview() {
        TestBackend.signIn(server, "13800002201");
        BelvetiaCommonWebJsFace shop = new BelvetiaCommonWebJsFace(); // what the dress shop's H5 calls
        // Id 999 is sent first, and the test waits for its 装扮不存在 toast, so the rejected purchase
        // is settled before the valid ones follow.
        shop.dressSet(999, "未知", 1, 0);
        TestBackend.idleUntil(() -> "装扮不存在".equals(ShadowToast.getTextOfLatestToast()));
        shop.dressSet(101, "星光头像框", 1, 0);
        shop.dressSet(301, "跑车", 3, 0);
        shop.dressSet(302, "游艇", 3, 0);

        BelvetiaMyDressShowPage page = RichesSetup.fromMineTab(R.mipmap.lljytcbl_mine_dress_show_icon, BelvetiaMyDressShowPage.class);
        RecyclerView list = page.findViewById(R.id.dressShowRv);
        // Only dress 101, the one bought with kind 1, counts on the default tab; the two kind-3
        // rides are not in it.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.dressShowEmpty).getVisibility());
        UserTap.tap(page.findViewById(R.id.dressShowMessageTab));
        assertEquals(View.VISIBLE, page.findViewById(R.id.dressShowEmpty).getVisibility());
        UserTap.tap(page.findViewById(R.id.dressShowZuoJiaTab));
        assertEquals(2, list.getAdapter().getItemCount());
        // The adapter count alone does not mean rows are laid out, so this waits for two child
        // views before reading their names.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // Compared as sets because the order of the two rides is not asserted.
        assertEquals(java.util.Set.of("跑车", "游艇"), java.util.Set.of(name(first), name(second)));
        // Taps whichever row is the yacht, id 302, to match the dress_302 URL checked below.
        UserTap.tap((name(first).equals("游艇") ? first : second));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(MyDressShowPreviewPage.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.baseUrl() + "img/dress_302.svga", preview.getStringExtra("animaUrl"));
        MyDressShowPreviewPage shown = Robolectric.buildActivity(MyDressShowPreviewPage.class, preview).setup().visible().get();
        assertTrue(shown.findViewById(R.id.dressShowZuoJiaPreView).isShown());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.dressShowItemName)).getText().toString();
    }
}
