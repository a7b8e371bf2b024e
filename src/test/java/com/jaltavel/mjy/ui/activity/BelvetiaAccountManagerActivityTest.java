package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import backend.BackendServer;
import backend.TestBackend;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings → account: the bound phone is shown and a tap on it leads on to changing it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAccountManagerActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheBoundPhoneAndOpensTheChange() {
        server = TestBackend.start();
        TestBackend.signIn(server, "13900000018");
        BelvetiaAccountManagerActivity page = Robolectric.buildActivity(BelvetiaAccountManagerActivity.class).setup().get();
        TextView phone = page.findViewById(R.id.account_phone);
        TestBackend.idleUntil(() -> "13900000018".equals(phone.getText().toString()));
        page.findViewById(R.id.account_phone_ll).performClick();
        assertEquals(BelvetiaAccountChangeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
