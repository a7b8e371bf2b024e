/*
 * Tests the splash advertisement page. showAd seeds the cache directly with a picture address, an
 * expiry one hour ahead and a link, then builds the page. The first test goes through the server
 * instead: it adds a banner, signs in, loads home and reruns the application's onCreate so the
 * banner list fills the splash cache. It then follows the splash screen into the ad page and
 * checks that the picture fills the tap area. A tap must open the web page with the link and
 * finish the ad, with nothing else started afterwards. The second test shows that an ad without a
 * link takes no tap and that skipping leads to the login page.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import backend.BackendServer;
import backend.HomePaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.MyWebPage;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.data.CacheData;

/** The splash advertisement the server puts up (cached from core/bannerList or login/checkServer) and its link. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAdvertiseActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, which stop()
     * shuts down.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    private BelvetiaAdvertiseActivity showAd(String link) {
        BelvetiaCacheData3.INSTANCE.setSplashUrl("http://127.0.0.1/ad.jpg");
        // The expiry is in seconds: current milliseconds divided by 1000, plus 3600, which is one
        // hour from now, so the ad counts as live.
        CacheData.INSTANCE.setAdvertiseExpirationTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        CacheData.INSTANCE.setAdvertiseJumpUrl(link);
        return Robolectric.buildActivity(BelvetiaAdvertiseActivity.class).setup().get();
    }

    @Test
    public void adTheServerPutsUpShowsAtTheNextStartAndOpensItsLink() {
        String link = server.baseUrl() + "h5/act.html";
        // The banner's expiry uses the same rule, seconds one hour ahead, so the cached splash
        // entry is not already stale.
        HomePaths.of(server).addBanner("d", server.baseUrl() + "img/ad.png", link, 0, System.currentTimeMillis() / 1000 + 3600);
        TestBackend.signIn(server, "13800003333");
        Robolectric.buildActivity(HomePage.class).setup();
        BelvetiaCacheData3.INSTANCE.setShowStartAgreement(true);
        RuntimeEnvironment.getApplication().onCreate(); // the next start of the app loads the home tabs and banners
        // The splash address is filled only once the rerun start has fetched the banner list, so
        // the splash screen is built after that.
        TestBackend.idleUntil(() -> !BelvetiaCacheData3.INSTANCE.getSplashUrl().isEmpty()); // core/bannerList, its splash place
        BelvetiaSplashActivity splash = Robolectric.buildActivity(BelvetiaSplashActivity.class).setup().get();
        BelvetiaAdvertiseActivity page = Robolectric.buildActivity(BelvetiaAdvertiseActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ImageView ad = page.findViewById(R.id.youngAdIv); // the served picture, full screen under the tap area
        // The picture loads asynchronously, and a BitmapDrawable appears only once the served
        // image has been decoded.
        TestBackend.idleUntil(() -> ad.getDrawable() instanceof BitmapDrawable);
        assertTrue(ad.isShown() && ad.getWidth() == page.findViewById(R.id.splash_img_bg).getWidth() && ad.getHeight() > 0);
        UserTap.tap(page.findViewById(R.id.splash_img_bg));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("myWebUrl"));
        // A signed-in user is sent on to Home, unlike the second test, where no one is signed in
        // and the skip leads to login.
        assertEquals("Home", web.getStringExtra("splashAdvertise")); // a signed-in user goes home after the ad
        assertTrue(page.isFinishing());
        // Idling 7 seconds runs out any countdown that is left, and the null check shows the
        // finished page starts nothing more on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void countdownOrSkipGoesToLoginPage() {
        BelvetiaAdvertiseActivity page = showAd("");
        assertFalse("the ad without a link takes no tap", UserTap.tappable(page.findViewById(R.id.splash_img_bg)));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        UserTap.tap(page.findViewById(R.id.splash_jump_time));
        // One second of idling lets the skip's pending navigation run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginPageNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
