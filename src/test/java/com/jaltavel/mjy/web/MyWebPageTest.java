/*
 * Drives MyWebPage under Robolectric against a local TestBackend server. Each test reaches the
 * page's JavaScript bridge through the WebView shadow under the name "android" and calls its
 * methods directly, as page script would. The tests check three things: navigation that stays in
 * the same WebView, a link to another site handed to an outside ACTION_VIEW intent, and the
 * account cancellation round trip, whose server state is read through SettingsPaths.
 */
package com.jaltavel.mjy.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talnobex.com.zysj.mjy.web.CommonWeb;

/** H5 pages and their JS bridge ("android"): navigation and closing, and the account cancellation page. */
@RunWith(RobolectricTestRunner.class)
public class MyWebPageTest {
    /**
     * Assigned inside each test rather than at construction, so it is still null if a test fails
     * before starting a server; stop() checks for that.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void h5PageOpensAnotherPageAndClosesThroughTheBridge() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000007");
        // The URL reaches the page as the CommonWeb.WEB_URL extra (see open), and the next
        // assertion checks that the WebView loaded it unchanged.
        MyWebPage page = open(server.baseUrl() + "h5/rules.html");
        WebView web = page.getWebView();
        assertEquals(server.baseUrl() + "h5/rules.html", shadowOf(web).getLastLoadedUrl());
        MyWebPage.Jsface js = (MyWebPage.Jsface) shadowOf(web).getJavascriptInterface("android");
        js.jumpToH5Page(server.baseUrl() + "h5/detail.html");
        // The new URL is asserted only after the main looper has idled for 500 ms, because the
        // bridge call posts the load rather than running it on the spot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(server.baseUrl() + "h5/detail.html", shadowOf(web).getLastLoadedUrl());
        // isFinishing is checked at once without idling, so closePage must call finish
        // synchronously.
        js.closePage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteOpensOutsideTheBridgesWebView() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000008");
        MyWebPage page = open(server.baseUrl() + "h5/rules.html");
        WebView web = page.getWebView();
        MyWebPage.Jsface js = (MyWebPage.Jsface) shadowOf(web).getJavascriptInterface("android");
        js.jumpToH5Page("https://other-site.example/page.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The WebView still shows the first page, which shows the foreign address was never loaded
        // inside the bridge's WebView.
        assertEquals(server.baseUrl() + "h5/rules.html", shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other-site.example/page.html", outside.getDataString());
    }

    private static MyWebPage open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebPage.class).putExtra(CommonWeb.WEB_URL, url);
        // setup() runs create, start and resume, so the WebView exists and has been given the URL
        // by the time the page is returned.
        return Robolectric.buildActivity(MyWebPage.class, intent).setup().get();
    }

    @Test
    public void applyAndTakeBackAccountCancellation() {
        server = TestBackend.start();
        long id = TestBackend.signIn(server, "13900000006").userId;
        MyWebPage page = open(server.baseUrl() + "h5/logout.html");
        WebView web = page.getWebView();
        MyWebPage.Jsface js = (MyWebPage.Jsface) shadowOf(web).getJavascriptInterface("android");
        // The server keeps the user id as a long but the bridge takes an int, hence the cast; the
        // reason text is what the server must store against that id.
        js.applyLogout((int) id, "不想用了");
        // The page answers the bridge by loading javascript:successRevoke(), so the test waits for
        // that URL rather than for a fixed delay.
        TestBackend.idleUntil(() -> "javascript:successRevoke()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("不想用了", SettingsPaths.cancelling(server).get(id));
        js.recalledLogout((int) id);
        TestBackend.idleUntil(page::isFinishing);
        assertTrue(SettingsPaths.cancelling(server).isEmpty());
    }
}
