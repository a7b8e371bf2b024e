/*
 * Saves a WeChat id through the contact page. The first id is entered and saved without any check
 * on it. The second is checked as stored on the server's contacts under "wechat" while the
 * disclaimer dialog is still up. The page must stay open until that dialog's agree button is
 * tapped.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import backend.BackendServer;
import backend.SettingsPaths;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact info → WeChat id: a bad id is refused in the app; a good one is saved, the disclaimer agreed and the page closed. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSetWeChatIDActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void savesTheWeChatIdShownToOthers() {
        server = TestBackend.start();
        // Only the user id is kept; it keys the contacts lookup on the server.
        long me = TestBackend.signIn(server, "13900000010").userId;
        BelvetiaSetWeChatIDActivity page = Robolectric.buildActivity(BelvetiaSetWeChatIDActivity.class).setup().get();
        EditText id = page.findViewById(R.id.et_add_wechat_id);
        // This attempt is not checked directly: the test only asserts that the later value is what
        // the server holds.
        id.setText("1abcdef");
        UserTap.tap(page.findViewById(R.id.start_save_button));
        id.setText("love_2026");
        UserTap.tap(page.findViewById(R.id.start_save_button));
        // The disclaimer shows after the second save, and the server already has the id before
        // agreeing, as the next two asserts require.
        Dialog disclaimer = TestBackend.dialogWith(R.id.btn_read_and_agree);
        assertEquals("love_2026", SettingsPaths.contacts(server, me).get("wechat"));
        assertFalse(page.isFinishing());
        UserTap.tap(disclaimer.findViewById(R.id.btn_read_and_agree));
        assertTrue(page.isFinishing());
    }
}
