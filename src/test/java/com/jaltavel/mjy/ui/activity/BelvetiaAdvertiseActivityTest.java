package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.web.MyWebPage;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.com.zysj.mjy.data.CacheData;

/** Job A2: the splash advertisement (cached from login/checkServer by BelvetiaFishInitManager) and its link. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAdvertiseActivityTest {

    private BelvetiaAdvertiseActivity showAd(String link) {
        BelvetiaCacheData3.INSTANCE.setSplashUrl("http://127.0.0.1/ad.jpg");
        CacheData.INSTANCE.setAdvertiseExpirationTime(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        CacheData.INSTANCE.setAdvertiseJumpUrl(link);
        return Robolectric.buildActivity(BelvetiaAdvertiseActivity.class).setup().get();
    }

    @Test
    public void tappingTheAdOpensItsLinkAndStopsTheCountdown() {
        BelvetiaAdvertiseActivity page = showAd("http://127.0.0.1/act.html");
        page.findViewById(R.id.splash_img_bg).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MyWebPage.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act.html", web.getStringExtra("myWebUrl"));
        assertEquals("Login", web.getStringExtra("splashAdvertise"));
        assertTrue(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void countdownOrSkipGoesToLoginPage() {
        BelvetiaAdvertiseActivity page = showAd("");
        page.findViewById(R.id.splash_img_bg).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.splash_jump_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginPageNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
