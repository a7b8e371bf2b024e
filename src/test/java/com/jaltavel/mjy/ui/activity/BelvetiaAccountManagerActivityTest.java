/*
 * Covers two settings flows against a fresh test backend. The first waits for the account page to
 * show the signed-in phone, follows its row to the change page, which must show the same number,
 * and goes on to the phone-change screen. The second opens the account page from settings and taps
 * the top-right text until the cancellation H5 starts with the backend's logout page. It then
 * drives the page's JavaScript bridge directly: an empty reason yields a toast, a real reason
 * records the cancellation on the server, and recalling it finishes the page and removes the
 * entry.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.webkit.WebView;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.jaltavel.mjy.web.MyWebPage;

/** Settings → account: the bound phone is shown and a tap on it leads on to changing it; the cancellation H5 applies for
 * and takes back the account's cancellation through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAccountManagerActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheBoundPhoneAndOpensTheChange() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000018");
        BelvetiaAccountManagerActivity page = Robolectric.buildActivity(BelvetiaAccountManagerActivity.class).setup().get();
        TextView phone = page.findViewById(R.id.account_phone);
        // The number is filled asynchronously, so the text is polled rather than read once.
        TestBackend.idleUntil(() -> "13900000018".equals(phone.getText().toString()));
        BelvetiaAccountChangeActivity change = SettingActivityTest.opens(page.findViewById(R.id.account_phone_ll), BelvetiaAccountChangeActivity.class);
        TextView bound = change.findViewById(R.id.account_change_phone);
        TestBackend.idleUntil(() -> "13900000018".equals(bound.getText().toString()));
        SettingActivityTest.opens(change.findViewById(R.id.change_phone_btn), BelvetiaChangePhoneActivity.class);
    }

    @Test
    public void cancellationIsAppliedForAndTakenBack() {
        server = TestBackend.start();
        long id = TestBackend.signIn(server, "13900001450").userId;
        SettingActivity settings = SettingActivityTest.fromMineTab();
        BelvetiaAccountManagerActivity account = SettingActivityTest.opens(settings.findViewById(R.id.bind_phone_ll), BelvetiaAccountManagerActivity.class);
        assertEquals("注销", ((TextView) account.findViewById(R.id.topViewBackRightText)).getText().toString());
        // The tap is repeated inside the wait because the button starts nothing until the menu
        // config has named the page.
        TestBackend.idleUntil(() -> { // core/getH5MenuCfg names the cancellation page
            UserTap.tap(account.findViewById(R.id.topViewBackRlRight));
            return shadowOf(account).peekNextStartedActivity() != null;
        });
        // peek leaves the intent queued, so started() can build the H5 page from it next.
        assertEquals(server.baseUrl() + "h5/logout.html", shadowOf(account).peekNextStartedActivity().getStringExtra("myWebUrl"));
        MyWebPage h5 = SettingActivityTest.started(MyWebPage.class);
        WebView web = h5.getWebView();
        // The bridge is fetched by the name "android" it was registered under, so its methods can
        // be called as the page's script would call them.
        MyWebPage.Jsface js = (MyWebPage.Jsface) shadowOf(web).getJavascriptInterface("android");
        js.applyLogout((int) id, "");
        // An empty reason is refused on the device with a toast, before anything reaches the
        // server.
        assertEquals("请至少选择一个注销理由", ShadowToast.getTextOfLatestToast());
        js.applyLogout((int) id, "换号了");
        // The success callback shows up as the last URL loaded into the WebView.
        TestBackend.idleUntil(() -> "javascript:successRevoke()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("换号了", SettingsPaths.cancelling(server).get(id));
        js.recalledLogout((int) id);
        // Recalling the cancellation finishes the H5 page, and after that the server's map no
        // longer holds the user.
        TestBackend.idleUntil(h5::isFinishing);
        assertFalse(SettingsPaths.cancelling(server).containsKey(id));
    }
}
