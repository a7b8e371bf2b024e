/*
 * Checks the guide dialog's H5 link, which opens BelvetiaCommonWebDialog on the home page. The
 * tests then drive the WebView's JS bridge, registered as android, directly. A page on the same
 * site loads inside the dialog's WebView, and closePage removes the dialog. A URL on another site
 * leaves the WebView where it was and starts an ACTION_VIEW intent instead. The main looper is
 * idled before each check so that anything posted to the main thread has run.
 */
package belvetia.common.lib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jaltavel.mjy.ui.activity.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.TestBackend;
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre;
import talnobex.com.zysj.mjy.web.BelvetiaCommonWebJsFace;

/** An H5 page in the app's web dialog with the app's common JS bridge: navigation and closing from the page. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaCommonWebDialogTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void guideLinkOpensTheH5DialogWhoseBridgeNavigatesAndCloses() {
        TestBackend.signIn(server, "13900000158");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Jump type 28 with a URL on the test backend; the dialog is found by its tag on the next
        // lines.
        new BelvetiaGuideDialogPre().jumpPage(28, server.baseUrl() + "h5/activity.html", "", null, null, null, "引导弹窗");
        shadowOf(Looper.getMainLooper()).idle();
        BelvetiaCommonWebDialog dialog = (BelvetiaCommonWebDialog) home.getSupportFragmentManager().findFragmentByTag("BelvetiaCommonWebDialog");
        // The dialog's root view is the WebView itself.
        WebView web = (WebView) dialog.getView();
        assertEquals(server.baseUrl() + "h5/activity.html", shadowOf(web).getLastLoadedUrl());

        BelvetiaCommonWebJsFace js = (BelvetiaCommonWebJsFace) shadowOf(web).getJavascriptInterface("android");
        js.jumpToH5Page(server.baseUrl() + "h5/rules.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "h5/rules.html", shadowOf(web).getLastLoadedUrl());
        js.closePage();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded turning false shows that closePage removed the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aPageOfAnotherSiteOpensOutsideTheBridgesWebView() {
        TestBackend.signIn(server, "13900000159");
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        new BelvetiaGuideDialogPre().jumpPage(28, server.baseUrl() + "h5/activity.html", "", null, null, null, "引导弹窗");
        shadowOf(Looper.getMainLooper()).idle();
        BelvetiaCommonWebDialog dialog = (BelvetiaCommonWebDialog) home.getSupportFragmentManager().findFragmentByTag("BelvetiaCommonWebDialog");
        WebView web = (WebView) dialog.getView();
        // Drains the intents that the home page started on its own, so the next one read can only
        // come from the bridge.
        while (shadowOf(home).getNextStartedActivity() != null) { } // what the home page opened on its own
        ((BelvetiaCommonWebJsFace) shadowOf(web).getJavascriptInterface("android")).jumpToH5Page("https://other-site.example/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL is unchanged, so the WebView did not navigate to the other site.
        assertEquals(server.baseUrl() + "h5/activity.html", shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other-site.example/page.html", outside.getDataString());
    }
}
