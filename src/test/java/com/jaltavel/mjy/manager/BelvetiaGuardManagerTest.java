/*
 * A man opens a woman's profile from his visitors list and guards her through a confirm dialog.
 * The first attempt is refused for lack of coins. After his balance is raised to 150, a second
 * attempt succeeds and leaves 50, so one guard costs 100. The profile then shows the guard medal,
 * and tapping the guard entrance again opens a dialog that asks to extend the guard and states how
 * many days it has lasted. The guard helper taps the entrance and then the confirm button of the
 * latest dialog.
 */
package com.jaltavel.mjy.manager;

import static backend.ProfileSetup.find;
import static backend.ProfileSetup.open;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.ProfileSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import com.jaltavel.mjy.ui.activity.PersonaHomePage2;
import com.jaltavel.mjy.ui.activity.VisiterActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Guarding her from her page costs coins (refused without them); her page shows the guard right after, and 守护TA there asks to extend it. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaGuardManagerTest {
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void guardFromHerPageCostsCoinsAndShowsOnHerPage() {
        BackendServer.User her = TestBackend.signIn(server, "13800000182");
        // Her gender is set to 0 before he signs in and looks at her.
        her.gender = 0;
        BackendServer.User me = TestBackend.signIn(server, "13800000181");
        // Her visit to his home page is posted from another device so that she shows up in his
        // visitors list.
        TestBackend.postFromAnotherDevice(server, "core/homePageInfo", "{\"a\":" + her.userId + ",\"b\":" + me.userId + "}");
        HomePage home = ProfileSetup.mineTab(me);
        VisiterActivity visitors = open(home.findViewById(R.id.mineVisitorTv), VisiterActivity.class);
        TestBackend.idleUntil(() -> find(visitors.getWindow().getDecorView(), her.nickname) != null);
        View row = find(visitors.getWindow().getDecorView(), her.nickname);
        while (row.getId() != R.id.layout_item) row = (View) row.getParent();
        PersonaHomePage2 page = open(row, PersonaHomePage2.class);
        // The entrance stays hidden until her profile data has loaded, so the test waits before
        // tapping.
        TestBackend.idleUntil(() -> page.findViewById(R.id.personaGuardEntrance).getVisibility() == View.VISIBLE);

        guard(page);
        // With the balance he has after signing in, the guard is refused and shows a coin shortage
        // toast.
        TestBackend.idleUntil(() -> "金币不足，守护需要100金币".equals(ShadowToast.getTextOfLatestToast()));
        me.balance = 150;
        guard(page);
        TestBackend.idleUntil(() -> "守护成功".equals(ShadowToast.getTextOfLatestToast()));
        // 150 minus the cost of 100 leaves 50 on the server's user record.
        assertEquals(50, me.balance);

        TestBackend.idleUntil(() -> page.findViewById(R.id.personaMedalIconGuard).getVisibility() == View.VISIBLE); // her page now carries my guard
        UserTap.tap(page.findViewById(R.id.personaGuardEntrance)); // and 守护TA there asks to extend it, as her chat does
        // The content of the dialog that holds dialogSure is checked for the extend request with
        // the day count.
        TextView content = TestBackend.dialogWith(R.id.dialogSure).findViewById(R.id.dialogContent);
        assertEquals("守护TA on the page of a woman he guards asks to extend, with the days", "您已守护TA1天，确认延长守护吗？", content.getText().toString());
    }

    /**
     * This relies on the confirm dialog being the most recently shown dialog when the entrance is
     * tapped.
     */
    private static void guard(PersonaHomePage2 page) {
        UserTap.tap(page.findViewById(R.id.personaGuardEntrance));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserTap.tap(confirm.findViewById(R.id.dialogSure));
    }
}
