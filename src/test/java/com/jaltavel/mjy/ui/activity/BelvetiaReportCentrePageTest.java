/*
 * Covers reporting from two directions. The first test files a report directly through the report
 * model and waits for result code 0. It then opens the report centre from the Mine tab and checks
 * the first row of the "mine" list and the detail page that row starts. The second test opens
 * another user's profile from the home list and picks report in the more-menu dialog. It then
 * checks that a web page starts with a report URL carrying both user ids.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import belvetia.app.data.bean.Report;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.mvp.model.BelvetiaReportModel;
import com.jaltavel.mjy.web.MyWebPage;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Report a user, then find the report in the report centre's "mine" list (Mine tab → report centre); a profile's menu
 * opens the report page core/homePageInfo names. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaReportCentrePageTest {
    /**
     * Started inside each test, so stop() checks for null in case a test ended before creating it.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void myReportIsListed() {
        server = TestBackend.start();
        BackendServer.User bad = TestBackend.signIn(server, "13900000004");
        BackendServer.User me = TestBackend.signIn(server, "13900000005");
        AtomicBoolean sent = new AtomicBoolean();
        // Subscribing sends the request; sent becomes true only if the server answers code 0, and
        // the wait below blocks until then.
        new BelvetiaReportModel().report(new Report(me.userId, bad.userId, "骚扰", "一直发广告", "", 1))
                .subscribe(r -> sent.set(r.getCode() == 0));
        TestBackend.idleUntil(sent::get);
        BelvetiaReportCentrePage page = SettingActivityTest.opens(SettingActivityTest.mineTab(R.mipmap.lljytcbl_mine_tab_icon_report), BelvetiaReportCentrePage.class);
        // The list lives in a pager fragment that appears later, so the wait retries until the
        // fragment, its view, its adapter and at least one row all exist.
        TestBackend.idleUntil(() -> mine(page) != null && mine(page).getAdapter() != null && mine(page).getAdapter().getItemCount() > 0);
        RecyclerView list = mine(page);
        View row = ProfileSetup.row(list, 0);
        assertEquals(bad.nickname, ((TextView) row.findViewById(R.id.reportName)).getText().toString());
        // Reason and content show joined with no separator: 骚扰 followed by 一直发广告.
        assertEquals("骚扰一直发广告", ((TextView) row.findViewById(R.id.reportContent)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.reportState)).getText().toString());
        UserTap.tap(row.findViewById(R.id.reportDetailBt)); // the report's detail page
        // Robolectric records started activities instead of launching them, so the detail page is
        // built from the recorded intent.
        BelvetiaReportDetailPage detail = Robolectric.buildActivity(BelvetiaReportDetailPage.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        assertEquals("举报原因：骚扰", ((TextView) detail.findViewById(R.id.reportDetailReason)).getText().toString());
    }

    /** The list of the first page ("mine", ReportMyFragment, tag f0 in the pager). */
    private static RecyclerView mine(BelvetiaReportCentrePage page) {
        // Returns null instead of throwing while the fragment or its view is missing, which lets
        // the polling wait call it again and again.
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("f0");
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.reportCentreRecycle);
    }

    @Test
    public void profileMenuOpensTheReportPage() {
        server = TestBackend.start();
        BackendServer.User her = TestBackend.signIn(server, "13900001530");
        her.gender = 0;
        BackendServer.User me = TestBackend.signIn(server, "13900001531");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> ProfileSetup.find(home.getWindow().getDecorView(), her.nickname) != null);
        UserTap.tap(PersonaHomePage2Test.itemOf(ProfileSetup.find(home.getWindow().getDecorView(), her.nickname)));
        PersonaHomePage2 page = Robolectric.buildActivity(PersonaHomePage2.class, ProfileSetup.started()).setup().get();
        TestBackend.idleUntil(() -> her.nickname.equals(ProfileSetup.text(page, R.id.personaNickName)));
        UserTap.tap(page.findViewById(R.id.personaMore));
        // The menu opens as a dialog; the report button is looked up in the dialog that holds that
        // id.
        UserTap.tap(TestBackend.dialogWith(R.id.btn_report).findViewById(R.id.btn_report));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), report.getComponent().getClassName());
        // Base URL plus h5/report, with me as userId and her as otherId; for ids 2 and 1 that is
        // base + "h5/report?userId=2&otherId=1".
        assertEquals(server.baseUrl() + "h5/report?userId=" + me.userId + "&otherId=" + her.userId, report.getStringExtra("myWebUrl"));
    }
}
