/*
 * Binds an invitation code. An unknown code is refused with a toast and leaves me uninvited. The
 * inviter's real code is then sent once the page's double-click guard has passed. That code links
 * me to the inviter, and the page closes.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Enter an invitation code (login/bindInviteCode). */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaInviteCodeActivityTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bindsInvitersCodeAndRefusesUnknownCode() throws InterruptedException {
        BackendServer.User inviter = TestBackend.signIn(server, "13800003333");
        BackendServer.User me = TestBackend.signIn(server, "13800004444");
        BelvetiaInviteCodeActivity page = Robolectric.buildActivity(BelvetiaInviteCodeActivity.class).setup().get();
        EditText input = page.findViewById(R.id.etInviteCode);

        input.setText("no-such-code");
        UserTap.tap(page.findViewById(R.id.btnConfirm));
        TestBackend.idleUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // invitedBy stays 0 after a refused code; once a code is bound it holds the inviter's user
        // id.
        assertEquals(0, me.invitedBy);

        input.setText(inviter.inviteCode);
        // A real 600 ms sleep, 100 ms past the guard; looper idling alone is not used for this
        // wait.
        Thread.sleep(600); // past the page's 500 ms double-click guard
        UserTap.tap(page.findViewById(R.id.btnConfirm));
        // Waiting on the server's user object shows the binding reached the server before the page
        // is checked.
        TestBackend.idleUntil(() -> me.invitedBy == inviter.userId);
        // The page is checked as finishing only after a further second of main-looper time has
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }
}
