/*
 * Checks the invitation web page in three ways: reached from the Mine tab after a start through
 * the splash page, opened by class name the way server-named pages are, and through its web view's
 * link and back handling. started empties the application's queue of started activities and
 * returns the last one, so a call both clears the queue and reads it. link builds a main-frame GET
 * request with a user gesture, for feeding to the web view client's shouldOverrideUrlLoading.
 */
package com.jaltavel.mjy.web;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity;
import com.jaltavel.mjy.ui.activity.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;

/** The Mine tab's invite entry opens the H5 invitation page of core/getH5MenuCfg; the invite page by its class name. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendWebTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    private static Intent started() {
        Intent next = null;
        // Keeps only the last intent taken; returns null when nothing was queued.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        return next;
    }

    @Test
    public void mineTabInviteOpensTheInvitationPageOfTheUser() {
        BackendServer.User me = TestBackend.signIn(server, "13900000162");
        BelvetiaCacheData3.INSTANCE.setShowStartAgreement(true); // agreed on an earlier start
        BelvetiaCacheDataUtils.INSTANCE.setLoginState(true);     // reached home on an earlier start
        // The splash reads the two flags above and starts HomePage, whose intent started() then
        // hands to the home page being built.
        Robolectric.buildActivity(BelvetiaSplashActivity.class).setup();
        HomePage home = Robolectric.buildActivity(HomePage.class, started()).setup().get();
        // Child 4 of the bottom menu opens the Mine tab.
        UserTap.tap(((LinearLayout) home.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        TestBackend.idleUntil(() -> home.findViewById(R.id.myInviteLlMan) != null && home.findViewById(R.id.myInviteLlMan).isShown());
        // Clears intents started while the tab loaded, so the next read belongs to the tap.
        started();
        UserTap.tap(home.findViewById(R.id.myInviteLlMan));
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = started();
        assertEquals(MyWebPage.class.getName(), open.getComponent().getClassName());
        // The invitation URL carries the user's ID and sex=1.
        assertEquals(server.baseUrl() + "h5/invite.html?userId=" + me.userId + "&sex=1", open.getStringExtra("myWebUrl"));

        // The invite page under its class name (how server-named pages are opened) resolves to the web package.
        Map<String, String> map = new HashMap<>();
        map.put("myWebUrl", open.getStringExtra("myWebUrl"));
        // The page is named only by its simple class name, and the call must resolve it to the web
        // package's class.
        AppUtils.startActivity(home, map, "InviteFriendWeb");
        Intent byName = started();
        assertEquals(InviteFriendWeb.class.getName(), byName.getComponent().getClassName());
        InviteFriendWeb page = Robolectric.buildActivity(InviteFriendWeb.class, byName).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.topTitleView).getVisibility());
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.containerNothing)).getChildAt(0);
        // The page loads exactly the URL it was given in myWebUrl.
        assertEquals(open.getStringExtra("myWebUrl"), shadowOf(web).getLastLoadedUrl());
        // The back arrow in the title bar finishes the page.
        UserTap.tap(page.findViewById(R.id.genericGoBackDiv));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheBridgesWebView() {
        BackendServer.User me = TestBackend.signIn(server, "13900000164");
        String invite = server.baseUrl() + "h5/invite.html?userId=" + me.userId + "&sex=1";
        InviteFriendWeb page = Robolectric.buildActivity(InviteFriendWeb.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendWeb.class).putExtra("myWebUrl", invite)).setup().get();
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.containerNothing)).getChildAt(0);
        // A link under the server's base URL is not overridden, so the web view loads it itself.
        assertFalse("a link of the invitation's own site stays in the page",
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(server.baseUrl() + "h5/invite_rule.html")));
        // A link to another host is overridden and handed to the system instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://other-site.example/page.html")));
        Intent outside = shadowOf(page).getNextStartedActivity();
        // The outside link leaves as an ACTION_VIEW intent whose data is that URL.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other-site.example/page.html", outside.getDataString());
    }

    /** The main-frame navigation a tap on a page's link makes. */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void backKeyOnASecondPageGoesBackInsideTheInvitationPage() {
        BackendServer.User me = TestBackend.signIn(server, "13900000163");
        String invite = server.baseUrl() + "h5/invite.html?userId=" + me.userId + "&sex=1";
        InviteFriendWeb page = Robolectric.buildActivity(InviteFriendWeb.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendWeb.class).putExtra("myWebUrl", invite)).setup().get();
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.containerNothing)).getChildAt(0);
        // Two history entries give the web view a previous page to go back to.
        shadowOf(web).pushEntryToHistory(invite);
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "h5/invite_rule.html"); // she follows the page's link to its rules
        page.onBackPressed(); // the system back key
        assertFalse("back on the rules returns to the invitation, the screen stays open", page.isFinishing());
        // Back goes through the web view exactly once rather than closing the activity.
        assertEquals("the web view went back one page", 1, shadowOf(web).getGoBackInvocations());
    }
}
