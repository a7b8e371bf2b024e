/*
 * Drives the login page under Robolectric against a local test backend, covering the forced-update
 * dialog, the agreement links, WeChat login, one-tap login of the last account, and the agreement
 * prompt before phone login. Each test builds the activity and runs the main looper until the
 * backend's answer shows up. It then taps views and checks the next started activity, a toast, or
 * what the server recorded. The agreement tick lives in the shared BelvetiaCacheData3 singleton,
 * so tests either tick it through agree or reset it first. WeChat answers are built as the SDK's
 * own SendAuth bundles and handed to WXEntryActivity.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import backend.BackendServer;
import backend.StatisticPaths;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.register.BelvetiaRegisterPageStyle2;
import com.jaltavel.mjy.web.BelvetiaMyWebPageTwo;
import com.jaltavel.mjy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.data.CacheData;

/** Login page jobs: A10 forced update (login/versionCheck), A6 agreement pages (login/initApp), A5 WeChat login (WeChat's answer on), A3 one-tap continue login of the last account after logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageNewTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts its own backend
     * here.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        // Pairs with the field initializer: the server started for a test is stopped once that
        // test ends.
        server.stop();
    }

    /** Ticks the agreement box (its state is kept in the app's store, which may outlive a test). */
    private static void agree(LoginPageNew page) {
        // Taps only while the cached flag is false, so a flag left true by an earlier test is not
        // tapped again.
        if (!BelvetiaCacheData3.INSTANCE.isCheckAgreement()) UserTap.tap(page.findViewById(R.id.loginAgreeCheckClick));
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogThatCannotBeDismissed() {
        // The server offers version 9.9.9 with the message and apk address that the dialog and the
        // download intent are checked against below.
        server.setLatestVersion("9.9.9", 2, "http://127.0.0.1/app.apk", "修复问题");
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        // The dialog appears only after the page's version check has answered, so the looper runs
        // until a dialog exists.
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // A hidden negative button together with a non-cancelable dialog leaves updating as the
        // only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        UserTap.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idles the looper so that any start posted by the positive button's click has run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementLinksOpenThePagesTheServerNames() {
        // The login/initApp answer carries the user-agreement address under key j and the
        // network-protocol address under j1.
        server.config("login/initApp").addProperty("j", server.baseUrl() + "user-agreement.html");
        server.config("login/initApp").addProperty("j1", server.baseUrl() + "net-protocol.html");
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        // The test takes non-empty cached init data as the sign that login/initApp has answered on
        // this page.
        TestBackend.idleUntil(() -> !BelvetiaCacheData3.INSTANCE.getAppInitData().isEmpty()); // login/initApp
        UserTap.tap(page.findViewById(R.id.agreeUser));
        assertEquals(server.baseUrl() + "user-agreement.html", loadedUrl(shadowOf(page).getNextStartedActivity()));
        // The first page stays open; only the second page's net-protocol row is checked for
        // visibility and tapped.
        LoginPageNew next = Robolectric.buildActivity(LoginPageNew.class).setup().get(); // the next start knows the network-service protocol
        assertEquals(View.VISIBLE, next.findViewById(R.id.loginNetProtocol).getVisibility());
        UserTap.tap(next.findViewById(R.id.loginNetProtocol));
        assertEquals(server.baseUrl() + "net-protocol.html", loadedUrl(shadowOf(next).getNextStartedActivity()));
    }

    /**
     * Builds the web page from the started intent and returns the URL its WebView last loaded. The
     * WebView is found by position, as the second child of the content frame's first child, so a
     * change to that page's layout order breaks this lookup.
     */
    private static String loadedUrl(android.content.Intent intent) {
        Activity web = Robolectric.buildActivity(BelvetiaMyWebPageTwo.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void weChatLoginAfterAgreeingSaysWeChatIsNotInstalled() {
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        agree(page);
        // With the box ticked, the tap reaches the WeChat client check; the test expects the
        // not-installed toast and no started activity.
        UserTap.tap(page.findViewById(R.id.loginByWeChat2));
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerLogsInANewAccountOnceAndOpensTheProfilePage() {
        // The controller is kept so the same page can be paused, stopped and brought back around
        // the WeChat round trip.
        ActivityController<LoginPageNew> login = Robolectric.buildActivity(LoginPageNew.class).setup();
        agree(login.get());
        login.pause().stop(); // the user went over to WeChat
        // Asks the backend for a login code tied to open id wx-open-1; the same code is used again
        // at the end to show it is refused.
        String code = HomePaths.of(server).weChatCode("wx-open-1", "微信用户", "");
        Intent answer = weChatAnswers(code);
        // Confirms that the SDK's send addressed the answer to the app's entry activity.
        assertEquals("com.jaltavel.mjy.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).create(); // login/login, loginType 2; the entry page closes in onCreate (Android starts it no further)
        login.restart().resume(); // and the login page is in front again
        // The next page is looked for on the application's started-activity queue, not the login
        // page's.
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BelvetiaRegisterPageStyle2.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The server now links the user id held in the app's cache to wx-open-1, which shows the
        // login produced an account for that open id.
        assertEquals("wx-open-1", HomePaths.of(server).weChatOfUser(CacheData.INSTANCE.getMUserId()));
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers(code)).create(); // a WeChat code is good once
        // A second entry with the same code must fail on the server, which the page reports with
        // the retry toast.
        TestBackend.idleUntil(() -> "微信授权失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** WeChat's part (a stand-in): after its user agrees it starts the app's wxapi.WXEntryActivity with a SendAuth answer. */
    private static Intent weChatAnswers(String code) {
        // Fills a successful SendAuth response with the given code and the state wechat_login.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_login";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle is sent as an SDK message addressed to this app's package, so the app
        // receives it the same way it would receive a real answer.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The send starts an activity through the application; the intent is taken from the
        // application's queue and returned without starting the entry page.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void lastAccountContinuesWithOneTapAfterLoggingOutAndGoesHome() {
        // The token and userSig are copied now because the user object changes when the server
        // issues new values, and the waits below compare against these copies.
        BackendServer.User me = TestBackend.signIn(server, "13800006666");
        String token = me.token, sig = me.userSig;
        SettingActivity settings = SettingActivityTest.fromMineTab(); // 设置 → 退出登录 → the retention dialog's leave button
        UserTap.tap(settings.findViewById(R.id.btn_login_out));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(com.open.hule.library.R.id.btn_cancel));
        TestBackend.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // Builds the login page from the exact intent that settings started, so whatever extras
        // settings put in it reach the page.
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginQuickParent).getVisibility());
        agree(page);
        UserTap.tap(page.findViewById(R.id.loginQuickButton));
        // Runs the looper until the server has issued a new user signature for this user, meaning
        // the one-tap login reached the server.
        TestBackend.idleUntil(() -> !sig.equals(me.userSig)); // login/login, loginType 0 with the stored token
        // The token is unchanged while the signature has changed, so the one-tap login used the
        // stored token rather than a fresh sign-in.
        assertEquals(token, me.token);
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the agreement box unticked: the login button asks for the agreements first; agreeing goes on to the phone page. */
    @Test
    public void phoneLoginWithTheBoxUntickedAsksForTheAgreementsThenOpensThePhonePage() {
        // Resets the shared cached flag, since an earlier test may have left it set.
        BelvetiaCacheData3.INSTANCE.setCheckAgreement(false);
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        UserTap.tap(page.findViewById(R.id.loginByPhone2));
        // The prompt may appear only after posted work runs, so the looper runs until a dialog
        // exists and is showing.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        UserTap.tap(dialog.findViewById(R.id.loginAgreeContinue));
        // Tapping continue closes the prompt before the phone page is started.
        assertFalse(dialog.isShowing());
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BelvetiaLoginByPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Waits until the statistics endpoint has received an event whose b field is a non-empty
        // array; which event it is goes unchecked.
        TestBackend.idleUntil(() -> StatisticPaths.reported(server).stream().anyMatch(e -> e.get("b").isJsonArray() && e.getAsJsonArray("b").size() > 0));
    }
}
