/*
 * Sends feedback from the help page, reached through the Mine tab's settings. A problem type is
 * checked, and a too-short description is tried before a longer one. The test waits for the page
 * to finish. The server must then hold exactly one report from me, addressed to no user, with the
 * checked option's label and the text.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → help and feedback: a problem type and a description of ten or more characters reach the server. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaHelpActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void feedbackIsSent() {
        server = TestBackend.start();
        long me = TestBackend.signIn(server, "13900000011").userId;
        BelvetiaHelpActivity page = SettingActivityTest.opens(SettingActivityTest.fromMineTab().findViewById(R.id.layout_help_and_feedback), BelvetiaHelpActivity.class);
        UserTap.tap(page.findViewById(R.id.check_four));
        ((EditText) page.findViewById(R.id.et_reason)).setText("太短了");
        UserTap.tap(page.findViewById(R.id.btn_commit));
        ((EditText) page.findViewById(R.id.et_reason)).setText("打开聊天页面时应用闪退了两次");
        UserTap.tap(page.findViewById(R.id.btn_commit));
        TestBackend.idleUntil(page::isFinishing);
        assertEquals(1, SettingsPaths.reports(server).size());
        SettingsPaths.Report r = SettingsPaths.reports(server).get(0);
        assertEquals(me, r.from);
        // to is 0 because feedback names no other user.
        assertEquals(0, r.to);
        // The type is stored as the checked option's label string, taken from the app's resources.
        assertEquals(page.getString(R.string.crash), r.type);
        assertTrue(r.text.startsWith("打开聊天页面"));
    }
}
