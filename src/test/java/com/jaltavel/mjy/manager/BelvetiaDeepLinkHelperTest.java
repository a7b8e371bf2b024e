package com.jaltavel.mjy.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity;
import com.jaltavel.mjy.ui.activity.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils;

/** A link that opens the app is kept for the home page, which opens what it names once; the festival advertisement. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDeepLinkHelperTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    private static Intent started() {
        Intent next = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        return next;
    }

    private volatile Object tab;

    @org.greenrobot.eventbus.Subscribe
    public void onBottomTab(talnobex.belvetia.app.common.event.BelvetiaBottomTabEvent event) {
        tab = event.getTabIndex();
    }

    @Test
    public void openingLinkIsHandledByTheHomePageOnce() {
        TestBackend.signIn(server, "13900000163");
        BelvetiaCacheData3.INSTANCE.setShowStartAgreement(true); // agreed on an earlier start
        BelvetiaCacheDataUtils.INSTANCE.setLoginState(true);     // reached home on an earlier start
        Robolectric.buildActivity(HomePage.class).setup();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A link handed to the app (its launcher page) while the home page is open: the home page opens the Mine tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mjy://open?jumpType=11"));
        Robolectric.buildActivity(BelvetiaSplashActivity.class, link).setup();
        assertTrue(new BelvetiaDeepLinkHelper().hasDeepLink());
        TestBackend.idleUntil(() -> !new BelvetiaDeepLinkHelper().hasDeepLink()); // used up: a later home start opens nothing
        TestBackend.idleUntil(() -> tab == talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex.MINE); // the home page turns to the Mine tab
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Test
    public void festivalAdvertisementOpensItsPageOnceADay() {
        TestBackend.signIn(server, "13900000164");
        com.google.gson.JsonObject ad = new com.google.gson.JsonObject();
        ad.addProperty("img", server.baseUrl() + "img/festival.png");
        ad.addProperty("url", server.baseUrl() + "h5/festival.html");
        com.google.gson.JsonArray ads = new com.google.gson.JsonArray();
        ads.add(ad);
        server.config("core/switchConfig").add("h", ads); // the operators' advertisement of the season
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.idleUntil(() -> talnobex.com.zysj.mjy.utils.HomeInit.getAdvertisement() != null);

        int[] closed = {-1};
        new HomeDialogManager().advertisement(home, r -> closed[0] = r);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        started();
        UserTap.tap(dialog.findViewById(com.jaltavel.mjy.R.id.ac_dialog_click));
        assertEquals(server.baseUrl() + "h5/festival.html", started().getStringExtra("myWebUrl"));
        assertEquals(0, closed[0]);

        // Shown today already: the next home start goes on without it.
        closed[0] = -1;
        new HomeDialogManager().advertisement(home, r -> closed[0] = r);
        assertEquals(0, closed[0]);
        assertNull(started());
    }
}
