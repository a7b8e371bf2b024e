/*
 * Two tests drive the family's weekly activity chests through the server stub. The first test has
 * the owner sign in by API and the member by tapping. It checks the reward-rise dialog in the
 * family chat, then the chest row on the family home page, where a chest that is not reached only
 * previews and the reached one pays its coins. The second test signs in seven users and checks
 * where the second chest's progress bar stands. The `preview` helper polls the fragment manager
 * until the preview dialog has a view.
 */
package com.jaltavel.mjy.ui.family;

import backend.UserTap;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.api;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.family;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.idleUntil;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.next;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.openChat;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.row;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.signIn;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.tapRow;
import static com.jaltavel.mjy.ui.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.TestBackend;
import belvetia.app.base.bean.BelvetiaFamilyHomeReq;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT;

/**
 * The week's sign-ins open the first activity chest, and the family chat shows the member who signed there the reward's
 * rise (as a dialog, not a row); on the family home page a member takes its coins, once, and a closed chest only shows its rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaFamilyChestRewardPreviewDialogTest {
    /**
     * A fresh stub server per test instance, so each test starts with its own users, families and
     * balances.
     */
    private final BackendServer server = ChatSetup.start();

    /**
     * Stops the stub after each test so the next test's `ChatSetup.start()` does not find the
     * previous one's state.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void memberOpensTheChestTheFamilyReached() {
        // The owner signs in first and `me` second; `me` is the member whose balance and screens
        // are checked below.
        BackendServer.User owner = signIn(server, "13800003901");
        BackendServer.User me = signIn(server, "13800003902");
        String familyId = family(owner, "南风家族", me);
        // The owner's sign-in goes through the API, not the UI, so only the member's tap below
        // happens on screen; the two together make the weekly value of 20 checked later.
        api().executeFamilySign(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst();
        BelvetiaFamilyChatActivity chat = openChat(familyId);
        UserTap.tap(chat.findViewById(R.id.family_chat_more));
        UserTap.tap(chat.findViewById(R.id.family_chat_sign));
        // One-element array so the polling lambda can store the dialog it finds while still
        // capturing an effectively final variable.
        DialogFragment[] reward = new DialogFragment[1];
        // Waits both for the tag to appear and for its view, because the fragment is added before
        // its view is created and `getView()` would be null in between.
        idleUntil(() -> (reward[0] = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyRewardUpdateDialog")) != null
                && reward[0].getView() != null);
        View card = reward[0].getView();
        // The dialog reads from 0 to 10 coins: the chest's reward rose from nothing to the first
        // chest's 10, which the balance check after the claim also shows.
        assertEquals("0金币", ((TextView) card.findViewById(R.id.tvCurrValue)).getText().toString());
        assertEquals("10金币", ((TextView) card.findViewById(R.id.tvTargetValue)).getText().toString());
        assertEquals("宝箱奖励", ((TextView) card.findViewById(R.id.tvRewardNameRight)).getText().toString());
        assertEquals("知道了", ((TextView) card.findViewById(R.id.btnKnow)).getText().toString());
        UserTap.tap(card.findViewById(R.id.btnKnow));
        // Tapping 知道了 must remove the dialog, not only hide it, so the wait is for the tag to
        // leave the fragment manager.
        idleUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyRewardUpdateDialog") == null);
        // The reward rise arrives as data for the dialog; no chat row may show its raw
        // `activeRewardChange` text.
        assertNull(row(chat.findViewById(R.id.family_chat_recycler), v -> v instanceof TextView && ((TextView) v).getText().toString().contains("activeRewardChange")));
        ConversationFragment tab = ChatSetup.openConversationList(); // the family's row on my chat tab
        // The conversation list still gets a summary line for the family even though the chat
        // shows no row.
        idleUntil(() -> text(tab.requireView(), "[家族奖励]宝箱奖励提升啦") != null);

        // A plain host activity launches the home page the way the app's navigation helper does;
        // `next` then builds the activity it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = next(host, BelvetiaFamilyHomeActivity.class);
        RecyclerView chests = home.findViewById(R.id.rvActiveChest);
        // Three chests must be bound before rows are tapped by position; row 0 is the reached
        // chest and row 1 the next one.
        idleUntil(() -> chests.getAdapter() != null && chests.getAdapter().getItemCount() == 3);
        // Two sign-ins give 20, so each sign-in adds 10; the second test's seven sign-ins give 70
        // on the same rule.
        assertEquals("20", ((TextView) home.findViewById(R.id.tvWeeklyActivityValue)).getText().toString());

        // Row 1 is not reached at 20, so its dialog only previews the rewards.
        tapRow(chests, 1);
        DialogFragment closed = preview(home);
        assertEquals("知道了", ((TextView) closed.getView().findViewById(R.id.btnKnow)).getText().toString());
        UserTap.tap(closed.getView().findViewById(R.id.btnKnow));
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyChestRewardPreviewDialog") == null);
        // Closing the closed chest's preview must leave the member's balance at 0.
        assertEquals(0, me.balance);

        tapRow(chests, 0);
        DialogFragment open = preview(home);
        // On the reached chest the same 知道了 button claims it, and a result dialog follows the
        // preview.
        UserTap.tap(open.getView().findViewById(R.id.btnKnow));
        DialogFragment[] result = new DialogFragment[1];
        idleUntil(() -> (result[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyChestRewardResultDialog")) != null
                && result[0].getView() != null);
        // The claim adds the first chest's 10 coins to the member's balance on the server.
        assertEquals(10, me.balance);
        assertEquals("知道了", ((TextView) result[0].getView().findViewById(R.id.btnKnow)).getText().toString());
        UserTap.tap(result[0].getView().findViewById(R.id.btnKnow));
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyChestRewardResultDialog") == null);
        // After the claim the home page data reports status 2 for the first chest, the value a
        // repeat visit reads.
        assertEquals(2, api().familyHomePage(new BelvetiaFamilyHomeReq(me.userId, familyId)).blockingFirst().getData().getChestInfo().getChestList().get(0).getStatus());
    }

    @Test
    public void theBarToTheNextChestFillsFromHalfwayToIt() {
        BackendServer.User owner = signIn(server, "13800003911");
        BackendServer.User[] members = new BackendServer.User[6];
        // Six members with numbers 13800003920 to 13800003925, plus the owner, make seven
        // sign-ins.
        for (int i = 0; i < members.length; i++) members[i] = TestBackend.signIn(server, "1380000392" + i);
        String familyId = family(owner, "晨星家族", members);
        api().executeFamilySign(new BelvetiaFamilyHomeReq(owner.userId, familyId)).blockingFirst();
        for (BackendServer.User m : members) api().executeFamilySign(new BelvetiaFamilyHomeReq(m.userId, familyId)).blockingFirst();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BelvetiaMFGT.INSTANCE.gotoFamilyHomeActivity(host, familyId);
        BelvetiaFamilyHomeActivity home = next(host, BelvetiaFamilyHomeActivity.class);
        RecyclerView chests = home.findViewById(R.id.rvActiveChest);
        // Also waits for three child views, because `getChildAt(1)` below needs the rows laid out,
        // not only counted by the adapter.
        idleUntil(() -> chests.getAdapter() != null && chests.getAdapter().getItemCount() == 3 && chests.getChildCount() == 3);
        assertEquals("70", ((TextView) home.findViewById(R.id.tvWeeklyActivityValue)).getText().toString());
        // Worked example: the second chest's span is 20 to 100, and its bar starts halfway at 60,
        // so 70 fills (70 − 60) / (100 − 60) = 10 / 40 = 25 percent.
        ProgressBar toSecond = chests.getChildAt(1).findViewById(R.id.pbProgressLeft); // 20 to 100: its bar runs from halfway, 60
        assertEquals("70 of 100 fills a quarter of the second chest's bar", 25, toSecond.getProgress());
    }

    /**
     * Polls the home page's fragment manager until the chest preview dialog is added and its view
     * exists, then returns it; tests tap a chest row before calling it.
     */
    private static DialogFragment preview(BelvetiaFamilyHomeActivity home) {
        DialogFragment[] d = new DialogFragment[1];
        idleUntil(() -> (d[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BelvetiaFamilyChestRewardPreviewDialog")) != null
                && d[0].getView() != null);
        return d[0];
    }
}
