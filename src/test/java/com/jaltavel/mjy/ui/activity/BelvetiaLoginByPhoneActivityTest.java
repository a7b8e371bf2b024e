/*
 * Logs in by phone through the app's real request path against a test server. A new number asks
 * for an SMS code, and the code the server recorded is typed in. Login must store the server's
 * token and user id in CacheData and open the register page. A wrong code must give an error
 * toast, keep the stored user id, create no user for the number and start no page. CacheData is
 * app-wide and can outlive a test, so the second test reads its value first.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.register.BelvetiaRegisterPageStyle2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.data.CacheData;

/** (a strict, encryption-expecting BackendServer reached through the stored request domain): log in by phone number and SMS code (login/gettelcode, login/login through RetrofitHelper and the encrypt/decrypt interceptors). */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaLoginByPhoneActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newPhoneGetsCodeLogsInAndOpensRegisterPage() {
        BelvetiaLoginByPhoneActivity page = Robolectric.buildActivity(BelvetiaLoginByPhoneActivity.class).setup().get();
        // 48 is the least top offset accepted for the back arrow, as the message says.
        assertTrue("the back arrow lies below the status bar", HomePageTest.top(page.findViewById(R.id.topViewBackIvBack)) >= 48);
        ((EditText) page.findViewById(R.id.login_phone_input)).setText("13800002222");
        UserTap.tap(page.findViewById(R.id.tvSendCode));
        TestBackend.idleUntil(() -> server.lastSmsCode("13800002222") != null);

        ((EditText) page.findViewById(R.id.login_code_input)).setText(server.lastSmsCode("13800002222"));
        // The wait needs both the new user on the server and its token in CacheData, so the user
        // id check after it sees a finished login.
        TestBackend.idleUntil(() -> server.userByPhone("13800002222") != null
                && CacheData.INSTANCE.getMToken().equals(server.userByPhone("13800002222").token)); // login/login, then saveLoginParams
        assertEquals(server.userByPhone("13800002222").userId, CacheData.INSTANCE.getMUserId());
        TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(BelvetiaRegisterPageStyle2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndNothingIsSaved() {
        long before = CacheData.INSTANCE.getMUserId(); // the app's store may keep an earlier test's account
        BelvetiaLoginByPhoneActivity page = Robolectric.buildActivity(BelvetiaLoginByPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.login_phone_input)).setText("13800009999");
        UserTap.tap(page.findViewById(R.id.tvSendCode));
        TestBackend.idleUntil(() -> server.lastSmsCode("13800009999") != null);
        // A code sure to differ from the one sent: "000000" unless that was sent, then "111111".
        String wrong = server.lastSmsCode("13800009999").equals("000000") ? "111111" : "000000";
        ((EditText) page.findViewById(R.id.login_code_input)).setText(wrong);
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, CacheData.INSTANCE.getMUserId());
        // A refused code creates no user for the number.
        assertEquals(null, server.userByPhone("13800009999"));
        // Null because no page was started.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
