/*
 * Tests the newcomer tasks for a new woman, reached from the one-yuan entry on the home page.
 * Home-page windows are switched on, an avatar and location permission mark tasks as done, and the
 * red-packet dialog shown first is closed. The test finds the entry view by a recursive search,
 * opens the tasks dialog, and checks the first two buttons. It then claims the first task and
 * waits until the server balance is 20 and the button reads 已完成, then checks the backpack gift and
 * the reward dialog.
 */
package com.jaltavel.mjy.dialog;

import backend.UserTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.RoomSetup;
import backend.TestBackend;
import belvetia.bcebfffc.fcafaaed.widget.OneYuanTasksView;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new woman's newcomer tasks from the Fate tab's one-yuan entry; a done task's reward gives coins and puts a gift in her backpack. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaOneYuanNewbieTasksDialogTest {
    /**
     * Each test instance starts its own backend, which stop() shuts down afterwards.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree for the first OneYuanTasksView, returning null when none
     * exists yet, which the wait below relies on.
     */
    private static OneYuanTasksView entry(View v) {
        if (v instanceof OneYuanTasksView) return (OneYuanTasksView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                OneYuanTasksView e = entry(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void aDoneTasksRewardGivesCoinsAndABackpackGift() {
        // With "o1" set to true in core/switchConfig, the home page shows its windows, including
        // the red packet that is closed below.
        server.config("core/switchConfig").addProperty("o1", true); // the home page's windows are on
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800003721");
        // Setting the avatar URL makes the first task count as done, so its button reads 领取.
        me.avatar = server.baseUrl() + "avatar/me.png"; // her photo is up: the first task is done
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION); // she allows her location
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TestBackend.passTeenPrompt();
        // The red-packet dialog is closed first, because the entry is tapped only after it.
        UserTap.tap(RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaRedPackageDialog")
                .requireView().findViewById(R.id.guideCloseImg)); // her red packet is offered first: not now
        OneYuanTasksView[] found = new OneYuanTasksView[1];
        // The found view is stored in the array so it can be tapped after the wait, and the wait
        // requires it to be visible.
        TestBackend.idleUntil(() -> (found[0] = entry(home.getWindow().getDecorView())) != null && found[0].getVisibility() == View.VISIBLE);
        UserTap.tap(found[0]);

        TestBackend.idleUntil(() -> RoomSetup.find(home.getSupportFragmentManager(), BelvetiaOneYuanNewbieTasksDialog.class) != null);
        BelvetiaOneYuanNewbieTasksDialog tasks = RoomSetup.find(home.getSupportFragmentManager(), BelvetiaOneYuanNewbieTasksDialog.class);
        RecyclerView list = tasks.requireView().findViewById(R.id.newTaskRv);
        // Both the adapter count and the laid-out children must reach 4, since getChildAt only
        // reaches laid-out rows.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("领取", ((TextView) list.getChildAt(0).findViewById(R.id.newTaskItemBtn)).getText().toString());
        assertEquals("前往", ((TextView) list.getChildAt(1).findViewById(R.id.newTaskItemBtn)).getText().toString());
        // Tapping the whole first row, not only its button, claims the reward.
        UserTap.tap(list.getChildAt(0));

        // The wait covers the server round trip, since balance and button text change only after
        // the reward answer.
        TestBackend.idleUntil(() -> me.balance == 20 && "已完成".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.newTaskItemBtn)).getText()));
        // The backpack maps gift id 1 to a count of 1.
        assertEquals(Integer.valueOf(1), me.backpack.get(1L));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
    }
}
