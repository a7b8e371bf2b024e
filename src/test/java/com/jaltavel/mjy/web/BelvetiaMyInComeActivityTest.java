/*
 * Opens the income page from the Mine tab with 100 in income, checks that its title bar is
 * visible, and checks that its web view has loaded some URL. It then calls the page's JavaScript
 * bridge directly, as the H5 would. Withdrawing with 6 takes the income down to 40 and shows the
 * submitted toast. Withdrawing with 5 is refused for lack of income, and the income stays at 40.
 */
package com.jaltavel.mjy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import backend.BackendServer;
import backend.RichesSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The income page (Mine tab) shows its title bar and H5; withdrawing to WeChat takes her income, and more than she has is refused. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaMyInComeActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void withdrawsHerIncomeToWeChatAndRefusesMoreThanSheHas() {
        BackendServer.User me = TestBackend.signIn(server, "13800002301");
        me.income = 100;
        BelvetiaMyInComeActivity page = RichesSetup.fromMineTab(R.id.myGoldLlMan, BelvetiaMyInComeActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.topTitleView).getVisibility());
        WebView h5 = (WebView) ((LinearLayout) page.findViewById(R.id.containerNothing)).getChildAt(0);
        assertNotEquals(null, shadowOf(h5).getLastLoadedUrl());
        // The bridge is registered under the name android; calling it directly tests the native
        // side without running any script.
        BelvetiaMyInComeActivity.Jsface bridge = (BelvetiaMyInComeActivity.Jsface) shadowOf(h5).getJavascriptInterface("android");

        // Income goes from 100 to 40, so this withdrawal takes 60.
        bridge.wechatCash(6);
        TestBackend.idleUntil(() -> me.income == 40);
        TestBackend.idleUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // Tried after the first withdrawal, this one asks for more than the remaining 40 and must
        // change nothing.
        bridge.wechatCash(5);
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("可提现收益不足"));
        assertEquals(40, me.income);
    }
}
