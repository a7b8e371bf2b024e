package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bind phone: a phone another account has is refused; a free one is bound and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaBindPhoneActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void bindsOnlyAFreePhone() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000021");
        long me = TestBackend.signIn(server, "13900000022").userId;
        BelvetiaBindPhoneActivity page = Robolectric.buildActivity(BelvetiaBindPhoneActivity.class).setup().get();
        bind(page, "13900000021");
        TestBackend.idleUntil(() -> "手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code button counts down a minute before it can be used again
        assertTrue(page.findViewById(R.id.bindGetCodeBtn).isClickable());
        bind(page, "13600000022");
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("13600000022", server.user(me).phone);
    }

    private void bind(BelvetiaBindPhoneActivity page, String phone) {
        ((EditText) page.findViewById(R.id.bindPhoneInput)).setText(phone);
        page.findViewById(R.id.bindGetCodeBtn).performClick();
        TestBackend.idleUntil(() -> server.lastSmsCode(phone) != null);
        ((EditText) page.findViewById(R.id.bindCodeInput)).setText(server.lastSmsCode(phone));
        page.findViewById(R.id.bindSubmitBtn).performClick();
    }
}
