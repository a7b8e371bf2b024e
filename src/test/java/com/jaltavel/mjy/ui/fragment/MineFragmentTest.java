/*
 * Opens the Mine tab of the home page against a test backend and checks the signed-in user's
 * nickname, ID and balance, two app-wide flags, and which activity each entry starts. JUnit makes
 * a new instance for every test, so each test gets its own server, stopped in stop. opened empties
 * the queue of started activities, taps an entry, runs the main looper, and returns the class name
 * of what was started. Because of this, each assertion sees only the activity its own tap started.
 */
package com.jaltavel.mjy.ui.fragment;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaAlbumMyActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaCompanionActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaInviteCodeActivity;
import com.jaltavel.mjy.ui.activity.BelvetiaMyDressShowPage;
import com.jaltavel.mjy.ui.activity.BelvetiaReportCentrePage;
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.SettingActivity;
import com.jaltavel.mjy.ui.activity.VisiterActivity;
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import backend.BackendServer;
import belvetia.module.mine.activity.RelationActivity;
import belvetia.riches.recharge.activity.BelvetiaRechargeCenterActivity;
import backend.MinePaths;
import backend.TestBackend;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void mineTabShowsTheSignedInUserAndOpensEachEntry() {
        BackendServer.User me = TestBackend.signIn(server, "13800000028");
        // The balance is set on the server's user before the page loads, so the tab reads 120.
        me.balance = 120;
        // One red point for this user; the wait below uses the props entry's remind badge to tell
        // that the tab has loaded.
        MinePaths.of(server).addRedPoint(me.userId, 1);
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        // Child 4 of the bottom menu opens the Mine tab.
        UserTap.tap(((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        LinearLayout tabs = page.findViewById(R.id.mineTabContainerList);
        // Entries are found by their tag, the icon resource each one carries; the first clause
        // waits for the entry to exist before its badge is read.
        TestBackend.idleUntil(() -> tabs.findViewWithTag(R.mipmap.lljytcbl_my_icon_props_a) != null
                && tabs.findViewWithTag(R.mipmap.lljytcbl_my_icon_props_a).findViewById(R.id.mineTabRemind).getVisibility() == View.VISIBLE);

        assertEquals(me.nickname, text(page, R.id.mineNickName));
        assertEquals("ID：" + me.userId, text(page, R.id.mineUserId));
        // The 120 set on the server appears inside the pay entry's label.
        assertEquals("余额120金币", text(page, R.id.myPaySubMan));
        assertTrue(BelvetiaCacheData3.INSTANCE.getYoungSetting()); // the settings page shows its teen-mode entry
        assertTrue(Constants.richCharmLvClick);                     // the hide-level switch of the privacy settings may be used

        assertEquals(SettingActivity.class.getName(), opened(tabs.findViewWithTag(R.mipmap.lljytcbl_mine_setting_icon)));
        assertEquals(BelvetiaCompanionActivity.class.getName(), opened(tabs.findViewWithTag(R.mipmap.lljytcbl_mine_guard_icon)));
        assertEquals(BelvetiaMyDressShowPage.class.getName(), opened(tabs.findViewWithTag(R.mipmap.lljytcbl_mine_dress_show_icon)));
        assertEquals(BelvetiaVipMemberCenterActivity.class.getName(), opened(page.findViewById(R.id.myVipLlMan)));
        assertEquals(BelvetiaInviteCodeActivity.class.getName(), opened(page.findViewById(R.id.myWriteInviteLl)));
        assertEquals(BelvetiaMyInComeActivity.class.getName(), opened(page.findViewById(R.id.myGoldLlMan)));
        assertEquals(VisiterActivity.class.getName(), opened(page.findViewById(R.id.mineVisitorTv)));
        assertEquals(BelvetiaAlbumMyActivity.class.getName(), opened(page.findViewById(R.id.mineAlbumTv)));
        assertEquals(BelvetiaRechargeCenterActivity.class.getName(), opened(page.findViewById(R.id.myPayLlMan)));
        assertEquals(RelationActivity.class.getName(), opened(page.findViewById(R.id.mineFollowTv)));
        assertEquals(BelvetiaReportCentrePage.class.getName(), opened(tabs.findViewWithTag(R.mipmap.lljytcbl_mine_tab_icon_report)));
    }

    private static String text(HomePage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the entry and names the page it started. */
    private static String opened(View entry) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every earlier start so the intent read after the tap can only be the tap's own.
        while (app.getNextStartedActivity() != null) {
            // pages started before the tap
        }
        UserTap.tap(entry);
        // Work the tap posted to the main looper runs here, before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = app.getNextStartedActivity();
        // Null when the tap started nothing, which then fails the caller's equality check.
        return next == null ? null : next.getComponent().getClassName();
    }
}
