package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.manager.BelvetiaBindPhoneHelper;
import talnobex.com.zysj.mjy.api.ApiService;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Bind phone: the home page asks an account without a phone (what a WeChat login leaves) to bind one; a phone another
 * account has is refused; a free one is bound and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaBindPhoneActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void bindsOnlyAFreePhone() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000021");
        BackendServer.User me = TestBackend.signIn(server, "13900000022");
        me.phone = ""; // a WeChat login can't be had here (the WeChat stand-in never signs in): the account it makes has no phone
        freshBindCheck();
        Robolectric.buildActivity(HomePage.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AtomicReference<Intent> bindPage = new AtomicReference<>();
        TestBackend.idleUntil(() -> {
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                if (BelvetiaBindPhoneActivity.class.getName().equals(i.getComponent().getClassName())) bindPage.set(i);
            }
            return bindPage.get() != null;
        });
        ActivityController<BelvetiaBindPhoneActivity> controller = Robolectric.buildActivity(BelvetiaBindPhoneActivity.class, bindPage.get()).setup();
        BelvetiaBindPhoneActivity page = controller.get();
        bind(page, "13900000021");
        TestBackend.idleUntil(() -> "手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code button counts down a minute before it can be used again
        assertTrue(page.findViewById(R.id.bindGetCodeBtn).isClickable());
        bind(page, "13600000022");
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("13600000022", me.phone);
        controller.destroy();
    }

    private void bind(BelvetiaBindPhoneActivity page, String phone) {
        ((EditText) page.findViewById(R.id.bindPhoneInput)).setText(phone);
        UserTap.tap(page.findViewById(R.id.bindGetCodeBtn));
        TestBackend.idleUntil(() -> server.lastSmsCode(phone) != null);
        ((EditText) page.findViewById(R.id.bindCodeInput)).setText(server.lastSmsCode(phone));
        UserTap.tap(page.findViewById(R.id.bindSubmitBtn));
    }

    /** The bind check's helper object outlives the tests of this JVM; in a new process its request goes to the server the app
     * is pointed at, as here. */
    private static void freshBindCheck() throws Exception {
        Field lazy = BelvetiaBindPhoneHelper.class.getDeclaredField("model$delegate");
        lazy.setAccessible(true);
        Object model = ((kotlin.Lazy<?>) lazy.get(null)).getValue();
        Field api = model.getClass().getDeclaredField("apiService$delegate");
        api.setAccessible(true);
        api.set(model, kotlin.LazyKt.lazy(() -> RetrofitHelper.INSTANCE.getApiService(ApiService.class)));
    }
}
