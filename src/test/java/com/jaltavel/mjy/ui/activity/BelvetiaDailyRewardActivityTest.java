/*
 * Tests the daily sign-in pop-up on the home page's Mine tab and the daily rewards page it leads
 * to, with a fresh test server for each test. mineTab opens the home page and taps a bottom-menu
 * item. started drains the application's started-activity queue and returns the last intent, so a
 * call before a tap clears older intents and a call after it returns the tap's. The first test
 * signs in from the pop-up, checks the 10-coin credit and the rewards page, then checks that
 * opening the dialog again offers nothing. The second test takes one task's 20-coin reward and
 * checks that an unfinished task navigates instead of paying.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.mjy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.TestBackend;
import backend.UserTap;

/** The daily sign-in pop-up of the Mine tab and the daily rewards page it leads to. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaDailyRewardActivityTest {
    /**
     * Field init runs for each test instance, so each test signs in against its own empty server.
     */
    private final BackendServer server = TestBackend.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the Mine tab of the home page: the sign-in pop-up comes while today is not signed. */
    private static HomePage mineTab() {
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        // Child index 4 is the fifth item of the bottom menu.
        UserTap.tap(((LinearLayout) page.findViewById(R.id.homePageBottomMenuParent)).getChildAt(4));
        return page;
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        Intent next = null;
        // Each getNextStartedActivity call removes the intent it returns, so the loop ends with
        // the queue empty. It returns null if nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) next = i;
        return next;
    }

    @Test
    public void signInFromTheMineTabPopUpThenOnlyTomorrow() {
        BackendServer.User me = TestBackend.signIn(server, "13900000141");
        mineTab();
        Dialog sign = TestBackend.dialogWith(R.id.dailySignLine1);
        // Before the confirm tap, the streak reads zero days and the first day's cell offers +10.
        assertEquals("已连续签到0天", text(sign.getWindow().getDecorView(), R.id.dailySignDay));
        assertEquals("+10金币", text(((LinearLayout) sign.findViewById(R.id.dailySignLine1)).getChildAt(0), R.id.tvSignGold));
        UserTap.tap(sign.findViewById(R.id.dailySignConfirm));

        Dialog confirm = TestBackend.dialogWith(R.id.dailySignRewardsCoins);
        assertEquals("+10金币", text(confirm.getWindow().getDecorView(), R.id.dailySignRewardsCoins));
        // The server-side balance goes from 0 to 10, so the credit is applied by the time the
        // reward dialog shows.
        assertEquals(10, me.balance);
        // Clears intents started so far, so the next started() returns only what the button opens.
        started();
        UserTap.tap(confirm.findViewById(R.id.signGetMoreBtn));
        Intent more = started();
        assertEquals(BelvetiaDailyRewardActivity.class.getName(), more.getComponent().getClassName());

        BelvetiaDailyRewardActivity rewards = Robolectric.buildActivity(BelvetiaDailyRewardActivity.class, more).setup().get();
        LinearLayout days = rewards.findViewById(R.id.dailyRewardSignParent);
        // After one sign-in, day 0 reads taken, day 1 reads available tomorrow, and the count
        // reads 1.
        TestBackend.idleUntil(() -> "已领取".equals(text(days.getChildAt(0), R.id.dailyRewardSignGet)));
        assertEquals("明天可领", text(days.getChildAt(1), R.id.dailyRewardSignGet));
        assertEquals("1", text(rewards.getWindow().getDecorView(), R.id.dailySignCount));
        RecyclerView tasks = rewards.findViewById(R.id.rvCheckInTask); // the sign-in paid its task: nothing left to take there
        // Waits for all three task rows to be laid out before reading any row.
        TestBackend.idleUntil(() -> tasks.getChildCount() == 3);
        assertEquals("已完成", text(tasks.getChildAt(0), R.id.rewardTaskDoTv));

        // Signed already: the day's cell opens the dialog with nothing left to sign.
        UserTap.tapAgainIfDropped(() -> days.getChildAt(0).findViewById(R.id.dailyRewardSignContentBg), () -> TestBackend.shownDialogWith(R.id.dailySignLine1) != null);
        Dialog again = TestBackend.shownDialogWith(R.id.dailySignLine1);
        assertNotNull(again);
        TestBackend.idleUntil(() -> "明日再来".equals(text(again.getWindow().getDecorView(), R.id.dailySignConfirm)));
        // The balance stays at 10, so the second open paid nothing.
        assertFalse("明日再来 takes no tap", UserTap.tappable(again.findViewById(R.id.dailySignConfirm)));
        assertEquals(10, me.balance);
    }

    @Test
    public void dailyTasksFromTheMineTabGiveTheirCoinsOnce() {
        BackendServer.User me = TestBackend.signIn(server, "13900000142");
        // The signature is set before the page loads its tasks, so the signature task at row 1 is
        // ready to claim.
        me.signature = "你好";
        HomePage home = mineTab();
        // The daily entry exists only after the Mine content loads, so both the null check and
        // isShown are awaited.
        TestBackend.idleUntil(() -> home.findViewById(R.id.myDailyLl) != null && home.findViewById(R.id.myDailyLl).isShown());
        // Clears the queue so the intent checked below comes from this tap.
        started();
        UserTap.tapAgainIfDropped(() -> home.findViewById(R.id.myDailyLl), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent open = started();
        assertEquals(BelvetiaDailyRewardActivity.class.getName(), open.getComponent().getClassName());

        BelvetiaDailyRewardActivity page = Robolectric.buildActivity(BelvetiaDailyRewardActivity.class, open).setup().get();
        RecyclerView tasks = page.findViewById(R.id.rvCheckInTask);
        TestBackend.idleUntil(() -> tasks.getChildCount() == 3);
        assertEquals("每日签到", text(tasks.getChildAt(0), R.id.reward_task_title));
        assertEquals("领取", text(tasks.getChildAt(1), R.id.rewardTaskDoTv));

        UserTap.tap(tasks.getChildAt(1));
        TestBackend.idleUntil(() -> "已完成".equals(text(tasks.getChildAt(1), R.id.rewardTaskDoTv)));
        // This test never signs in, so the balance is only the task's credit, 0 plus 20.
        assertEquals(20, me.balance);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).contains("完善个性签名 20金币"));

        // A task not done yet opens the page that does it (the Dynamics tab) instead of paying.
        started();
        UserTap.tap(tasks.getChildAt(2));
        // Runs the navigation that the tap posted, so its intent is queued before started() drains
        // the queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePage.class.getName(), started().getComponent().getClassName());
        // The balance stays at 20, so the unfinished task paid nothing.
        assertEquals(20, me.balance);
    }
}
