/*
 * Signs in and opens the change-phone page. It waits until the send-code button is wired, enters a
 * new number, reads the code the test server recorded for that number, submits, and checks that
 * the page finishes and that the server's user record now holds the new number.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account → change phone: a code is sent to the new number, and with it the account's phone changes. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaChangePhoneActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void changesTheBoundPhone() {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000019").userId;
        BelvetiaChangePhoneActivity page = Robolectric.buildActivity(BelvetiaChangePhoneActivity.class).setup().get();
        // A tap before the listener is set would do nothing, and no code would ever be sent.
        TestBackend.idleUntil(() -> page.findViewById(R.id.phoneVerifySendCode).hasOnClickListeners());
        ((EditText) page.findViewById(R.id.phoneVerifyNumInput)).setText("13700000019");
        UserTap.tap(page.findViewById(R.id.phoneVerifySendCode));
        TestBackend.idleUntil(() -> server.lastSmsCode("13700000019") != null);
        ((EditText) page.findViewById(R.id.phoneVerifyCodeInput)).setText(server.lastSmsCode("13700000019"));
        UserTap.tap(page.findViewById(R.id.phoneVerifySubmit));
        TestBackend.idleUntil(page::isFinishing);
        // server.user reads the backend's record, so this checks the change reached the server and
        // not only the page.
        assertEquals("13700000019", server.user(me).phone);
    }
}
