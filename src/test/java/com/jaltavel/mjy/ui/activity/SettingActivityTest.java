package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.MyWebPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.com.zysj.mjy.utils.AppUtil;

/** Settings: 个人信息收集清单 and 第三方信息共享清单 open their H5 pages on the server; log out: the retention dialog's leave
 * button signs out on the server and opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void logOutSignsOutAndOpensLogin() {
        server = TestBackend.start();
        long id = TestBackend.signIn(server, "13900000001").userId;
        SettingActivity page = fromMineTab();
        assertEquals(server.baseUrl() + "h5/personal-info.html", webPage(page, R.id.useListLayout));
        assertEquals(server.baseUrl() + "h5/info-share.html", webPage(page, R.id.useShareLayout));
        UserTap.tap(page.findViewById(R.id.btn_login_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserTap.tap(dialog.findViewById(com.open.hule.library.R.id.btn_cancel));
        TestBackend.idleUntil(() -> !server.user(id).loggedIn);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginPageNew.class.getName(), next.getComponent().getClassName());
        assertFalse(CacheData.INSTANCE.isLogin());
    }

    /** Taps the row (it does nothing until core/getH5MenuCfg has named its page) and gives the address of the H5 page it opens. */
    private static String webPage(Activity page, int row) {
        TestBackend.idleUntil(() -> {
            UserTap.tap(page.findViewById(row));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("myWebUrl");
    }

    /** Opens the settings the way a user does: the home page's Mine tab, then its settings entry. */
    public static SettingActivity fromMineTab() {
        return opens(mineTab(R.mipmap.lljytcbl_mine_setting_icon), SettingActivity.class);
    }

    /** An entry (tagged with its icon) of the home page's Mine tab, once the tab has loaded. */
    public static View mineTab(int icon) {
        AppUtil.initPagePath(); // the launcher splash stores where pages opened by name live
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        LinearLayout tabs = home.findViewById(R.id.mineTabContainerList);
        TestBackend.idleUntil(() -> tabs.findViewWithTag(icon) != null);
        return tabs.findViewWithTag(icon);
    }

    /** Taps the entry and starts the page it opened, checking it is the expected one. */
    public static <T extends Activity> T opens(View entry, Class<T> page) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // pages started before the tap
        }
        UserTap.tap(entry);
        return started(page);
    }

    /** Starts the page of the given class that the app asked for (other pages it started meanwhile are passed over). */
    public static <T extends Activity> T started(Class<T> page) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            for (Intent i = app.getNextStartedActivity(); i != null && found[0] == null; i = app.getNextStartedActivity()) {
                if (i.getComponent() != null && page.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(page, found[0]).setup().visible().get();
    }
}
