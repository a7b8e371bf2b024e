package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import backend.BackendServer;
import backend.CallPaths;
import backend.RoomSetup;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BelvetiaCallMatchActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void waitsInTheQuickMatchUntilStopped() {
        BackendServer.User me = TestBackend.signIn(server, "13900000111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelvetiaCallMatchActivity.class).putExtra("type", 2);
        BelvetiaCallMatchActivity page = Robolectric.buildActivity(BelvetiaCallMatchActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.call_match_text);
        TestBackend.idleUntil(() -> "今日缘分 30金币/分钟".contentEquals(text.getText()));
        assertEquals(2, CallPaths.of(server).quickMatching.get(me.userId)[1]);

        page.findViewById(R.id.call_match_stop).performClick();
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("已退出视频速配", ShadowToast.getTextOfLatestToast());
        assertTrue(CallPaths.of(server).quickMatching.isEmpty());
    }
}
