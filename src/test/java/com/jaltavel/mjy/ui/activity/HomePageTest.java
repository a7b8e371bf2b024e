package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey;
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signedInUserSeesFiveTabsAndSwitchesThem() {
        TestBackend.signIn(server, "13800000001");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        LinearLayout menu = page.findViewById(R.id.homePageBottomMenuParent);
        ViewPager2 pager = page.findViewById(R.id.homePageViewPager2);
        assertEquals(5, menu.getChildCount());
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals("缘分", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) menu.getChildAt(4)).getText().toString());
        assertEquals(48, top(pager)); // the page is drawn under the status bar: its tabs start one bar down
        UserTap.tap(menu.getChildAt(4));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(48, top((View) page.findViewById(R.id.mineUserLl).getParent().getParent())); // the Mine tab: no band below the bar
    }

    @Test
    public void aBarrageNoticeInTheFloatGroupSlidesAcrossTheHomePage() {
        TestBackend.signIn(server, "13800000002");
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> "full_service".equals(BelvetiaMMKVCommonUtils.INSTANCE.getString(BelvetiaMMKVCommonKey.GLOBAL_POPUP_GROUP_ID, "")));
        String notice = "{\"type\":\"BARRAGE_NOTICE\",\"body\":{\"b\":\"星河少年\",\"d\":\"送出了浪漫游轮\"}}";
        V2TIMServerState.get().sendCustom("full_system", null, "full_service", notice.getBytes(StandardCharsets.UTF_8), null, null, null); // the home page's kind of float screen
        TextView title = page.findViewById(R.id.floatScreenTitle);
        TestBackend.idleUntil(() -> "星河少年".equals(title.getText().toString())); // the banner slides through and hides again
        assertEquals("送出了浪漫游轮", ((TextView) page.findViewById(R.id.floatScreenContent)).getText().toString());
    }

    /** The view's top in its window, which the page's fullscreen flags lay out from the screen's top. */
    public static int top(View view) {
        assertTrue("the window lays out from the screen's top", (view.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Where the view's content begins on the screen: a window laid out below the 48 px bar starts one bar down. */
    public static int contentTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean underBar = (view.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        return (underBar ? 0 : 48) + at[1] + view.getPaddingTop();
    }
}
