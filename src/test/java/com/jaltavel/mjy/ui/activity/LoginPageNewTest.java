package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import backend.BackendServer;
import backend.StatisticPaths;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.BelvetiaMyWebPageTwo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.data.CacheData;

/** Login page jobs: A10 forced update (login/versionCheck), A6 agreement pages (login/initApp), A5 WeChat login without WeChat, A3 one-tap continue login of the last account. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageNewTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Ticks the agreement box (its state is kept in the app's store, which may outlive a test). */
    private static void agree(LoginPageNew page) {
        if (!BelvetiaCacheData3.INSTANCE.isCheckAgreement()) page.findViewById(R.id.loginAgreeCheckClick).performClick();
    }

    @Test
    public void newerForcedVersionShowsUpdateDialogThatCannotBeDismissed() {
        server.setLatestVersion("9.9.9", 2, "http://127.0.0.1/app.apk", "修复问题");
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void userAgreementLinkOpensThePageTheServerNames() {
        server.config("login/initApp").addProperty("j", server.baseUrl() + "user-agreement.html");
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        TestBackend.idleUntil(() -> !BelvetiaCacheData3.INSTANCE.getAppInitData().isEmpty()); // login/initApp
        page.findViewById(R.id.agreeUser).performClick();
        Activity web = Robolectric.buildActivity(BelvetiaMyWebPageTwo.class, shadowOf(page).getNextStartedActivity()).setup().get();
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(server.baseUrl() + "user-agreement.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void weChatLoginAfterAgreeingSaysWeChatIsNotInstalled() {
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        agree(page);
        page.findViewById(R.id.loginByWeChat2).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void lastAccountContinuesWithOneTapAndGoesHome() {
        BackendServer.User me = TestBackend.signIn(server, "13800006666");
        String token = me.token, sig = me.userSig;
        CacheData.INSTANCE.setLogin(false); // the session ended (an expired login clears it): the page offers the last account
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginQuickParent).getVisibility());
        agree(page);
        page.findViewById(R.id.loginQuickButton).performClick();
        TestBackend.idleUntil(() -> !sig.equals(me.userSig)); // login/login, loginType 0 with the stored token
        assertEquals(token, me.token);
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneLoginTapIsReportedToTheServer() {
        LoginPageNew page = Robolectric.buildActivity(LoginPageNew.class).setup().get();
        agree(page);
        page.findViewById(R.id.loginByPhone2).performClick();
        TestBackend.idleUntil(() -> StatisticPaths.reported(server).stream().anyMatch(e -> e.get("b").isJsonArray() && e.getAsJsonArray("b").size() > 0));
    }
}
