/*
 * Drives the beauty-settings flow under Robolectric against a local test backend. A signed-in
 * woman with camera permission taps the beauty entry in settings, and the test checks that the
 * Tencent beauty page is the activity started, then builds it from that intent. It moves the level
 * slider and resets. The whitening level cached in CacheData is the state checked at each step:
 * the slider's write shows there at once, and the reset, confirmed in a dialog, brings both the
 * cache and the slider back to 100.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.SeekBar;
import backend.BackendServer;
import backend.CallSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import talnobex.com.zysj.mjy.data.CacheData;

/** Settings → beauty: a woman turns the whitening down, then resets all levels. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaBeautyActivityTencentTest {
    /**
     * Started inside the test rather than at field init, so the After hook checks for null in case
     * the start failed.
     */
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void setsWhiteningThenResets() {
        server = TestBackend.start();
        CallSetup.signInWoman(server, "13900000521");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTap.tap(settings.findViewById(R.id.layout_beauty_set));
        // The tap may start the page asynchronously; wait until an intent is queued, because
        // getNextStartedActivity removes it and would return null too early.
        TestBackend.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(BelvetiaBeautyActivityTencent.class.getName(), opened.getComponent().getClassName());
        BelvetiaBeautyActivityTencent page = Robolectric.buildActivity(BelvetiaBeautyActivityTencent.class, opened).setup().get();

        // lin_mb picks which level the shared seek bar edits; the assert on getBeautyWhite shows
        // the bar then writes the whitening level.
        UserTap.tap(page.findViewById(R.id.lin_mb));
        ((SeekBar) page.findViewById(R.id.beauty_tencet_process)).setProgress(40);
        assertEquals(40, CacheData.INSTANCE.getBeautyWhite());

        UserTap.tap(page.findViewById(R.id.beauty_reset_man));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // The reset goes on after the dialog closes, so wait for the cache to reach 100 before
        // checking that the slider shows the same value.
        TestBackend.idleUntil(() -> CacheData.INSTANCE.getBeautyWhite() == 100);
        assertEquals(100, ((SeekBar) page.findViewById(R.id.beauty_tencet_process)).getProgress());
    }
}
