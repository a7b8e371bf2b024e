/*
 * Exercises video calls from the caller's side against the chat test backend and the shadowed IM
 * server state. A signed-in man with coins opens the online notice from the chat list and taps a
 * woman's video button, and the started CallActivity is built from that intent. The tests then
 * play her phone by posting connect or reject requests to the server and answering the IM
 * invitation. They check per-minute charging, hang-up, a system-closed page, refusal, cancellation
 * and a missed-call reminder. Each controller built goes into pages, so tearDown destroys it
 * before the server stops.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** A man calls a woman from the online notice; she answers on her phone, he hangs up. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Assigned inside each test, so each test can choose its own start helper; it stays null if a
     * test fails before that.
     */
    private BackendServer server;
    /**
     * Holds each page the tests build so tearDown can destroy it; a test that destroys a page
     * itself removes it from this list first.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.destroy(); // as Android does after finish()
        if (server != null) server.stop();
    }

    /** A man with coins opens the online notice from the chat tab and taps the video button of the woman shown, verified. */
    private CallActivity callFromOnlineNotice(BackendServer.User her, long coins) {
        return callFrom(onlineNotice(coins), her);
    }

    /** A man with coins opens the online notice from the chat tab. */
    private Activity onlineNotice(long coins) {
        BackendServer.User me = TestBackend.signIn(server, "13900000482");
        // Written straight onto the server's user record, so the coins are there without any
        // top-up request.
        me.balance = coins;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConversationFragment list = ChatSetup.openConversationList();
        // The notice is opened from the conversation list's accost aide entry, and its page is
        // built from the intent that tap recorded.
        UserTap.tap(list.requireView().findViewById(R.id.chat_accost_aide));
        Activity notice = Robolectric.buildActivity(BelvetiaAccostAideManActivity.class,
                shadowOf(list.requireActivity()).getNextStartedActivity()).setup().get();
        // The cards arrive from the server asynchronously, so the test waits until the banner's
        // list has laid out at least one.
        TestBackend.idleUntil(() -> cards(notice).getChildCount() > 0);
        // Called before each call attempt, including the second tap in the refused-call test.
        CallSetup.awaitCallGuard();
        return notice;
    }

    private static RecyclerView cards(Activity notice) {
        // The banner view's first child is a ViewPager2, and that pager's own first child is the
        // RecyclerView that holds the cards.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) notice.findViewById(R.id.accostAideManBanner)).getChildAt(0);
        return (RecyclerView) pager.getChildAt(0);
    }

    /** He taps the video button of the woman shown, now verified. */
    private CallActivity callFrom(Activity notice, BackendServer.User her) {
        // Set before the tap: the refused-call test shows that while she is unverified, the tap is
        // answered with a dialog and no call record.
        CallPaths.settings(server, her).realVerified = true;
        UserTap.tap(cards(notice).getChildAt(0).findViewById(R.id.accostAideManToVideo));
        // The call page starts only after server round-trips, so the test waits for the started
        // intent instead of reading it at once.
        TestBackend.idleUntil(() -> shadowOf(notice).peekNextStartedActivity() != null);
        Intent started = shadowOf(notice).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the page through create, start and resume; the controller is kept so
        // tearDown can destroy the page.
        ActivityController<CallActivity> page = Robolectric.buildActivity(CallActivity.class, started).setup();
        pages.add(page);
        return page.get();
    }

    @Test
    public void theAnsweredCallIsChargedAndHangsUpOnBothSides() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000481");
        CallActivity page = callFromOnlineNotice(her, 100);
        BackendServer.User me = server.userByPhone("13900000482");

        // Waits until the IM invitation reaches her account, which happens after the page has
        // asked the server for the call.
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        V2TIMServerState.Invitation invite = CallSetup.lastInvitation(her);
        assertEquals(me.imUserId(), invite.inviter);
        assertTrue(invite.data.contains("videoCall"));
        // The server's first call record; the room id asserted in the invitation data ties the IM
        // invitation to this record.
        CallPaths.Call call = CallPaths.calls(server).get(0);
        assertEquals(CallPaths.Call.CALLING, call.state);
        assertTrue(invite.data.contains(call.roomId()));

        // her phone answers: the server connects the call, the invitation is accepted
        CallSetup.post(server, "core/connectCall", "a", her.userId, "b", me.userId, "c", 2);
        // The call_type of 2 in the answer data matches the c value of 2 posted to connectCall
        // just before.
        V2TIMServerState.get().answer(invite.inviteID, her.imUserId(), true, "{\"businessID\":\"av_call\",\"call_type\":2}");
        TextView state = page.findViewById(R.id.callStateText);
        TestBackend.idleUntil(() -> state.getText().toString().startsWith("通话中"));
        assertEquals(70, me.balance); // the first minute at her price of 30
        assertEquals(30, her.income); // is her income

        UserTap.tap(page.findViewById(R.id.callHangUp));
        // Hanging up asks for confirmation first; btn_sure in the latest dialog confirms it.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> CallPaths.Call.ENDED.equals(call.state));
        assertTrue(page.isFinishing());
        // Only the first minute's 30 coins are charged, because the hang-up comes before a second
        // minute is due.
        assertEquals(30, call.cost);
        assertTrue(CallSetup.lastInvitation(her).data.contains("hangup"));
    }

    @Test
    public void aConnectedCallEndsOnBothSidesWhenTheSystemClosesThePage() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000486");
        CallActivity page = callFromOnlineNotice(her, 100);
        BackendServer.User me = server.userByPhone("13900000482");
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        CallSetup.post(server, "core/connectCall", "a", her.userId, "b", me.userId, "c", 2);
        V2TIMServerState.get().answer(CallSetup.lastInvitation(her).inviteID, her.imUserId(), true, "{\"businessID\":\"av_call\",\"call_type\":2}");
        CallPaths.Call call = CallPaths.calls(server).get(0);
        TestBackend.idleUntil(() -> ((TextView) page.findViewById(R.id.callStateText)).getText().toString().startsWith("通话中"));

        // Removed from pages before being destroyed here, so tearDown does not destroy it a second
        // time.
        pages.remove(pages.size() - 1).pause().stop().destroy(); // the system takes the page away while they talk
        TestBackend.idleUntil(() -> CallPaths.Call.ENDED.equals(call.state));
        assertEquals("only the first minute is charged", 30, call.cost);
        assertTrue("her phone hears the hang-up", CallSetup.lastInvitation(her).data.contains("hangup"));
    }

    @Test
    public void aRefusedCallClosesTheCallerAndAnUnansweredOneIsCancelled() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000483");
        Activity notice = onlineNotice(100);
        UserTap.tap(cards(notice).getChildAt(0).findViewById(R.id.accostAideManToVideo)); // not verified yet: the call is refused with an invitation to verify, which he closes
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the verification invitation leaves the server with no call record, which the
        // next line checks.
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(CallPaths.calls(server).isEmpty());
        CallSetup.awaitCallGuard();
        // callFrom marks her verified before tapping, so this second tap gets through to a call.
        CallActivity page = callFrom(notice, her);
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        // An answer of false is her refusal; the caller's page must finish and toast the refusal
        // text.
        V2TIMServerState.get().answer(CallSetup.lastInvitation(her).inviteID, her.imUserId(), false, "{\"businessID\":\"av_call\"}");
        TestBackend.idleUntil(page::isFinishing);
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());

        // The server side of the refusal is posted after the page closed; it leaves the first call
        // REJECTED, as the last assertions check.
        CallSetup.post(server, "core/rejectCall", "a", her.userId, "b", server.userByPhone("13900000482").userId, "c", 2);
        // A fresh sign-in and notice for the same caller, with the balance set back to 100.
        CallActivity again = callFromOnlineNotice(her, 100);
        // Waits for the second call record while her invitation is still pending, so the hang-up
        // below lands before any answer.
        TestBackend.idleUntil(() -> CallPaths.calls(server).size() == 2 && CallSetup.lastInvitation(her).state.equals("pending"));
        UserTap.tap(again.findViewById(R.id.callHangUp)); // before she answers
        TestBackend.idleUntil(() -> CallPaths.Call.CANCELLED.equals(CallPaths.calls(server).get(1).state));
        assertEquals("cancelled", CallSetup.lastInvitation(her).state);
        assertEquals(CallPaths.Call.REJECTED, CallPaths.calls(server).get(0).state);
        // Neither call connected, so no coins were taken and the balance is still 100.
        assertEquals(100, server.userByPhone("13900000482").balance);
    }

    @Test
    public void minutesAreChargedUntilTheCoinsRunOut() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000485");
        CallActivity page = callFromOnlineNotice(her, 80);
        BackendServer.User me = server.userByPhone("13900000482");
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        CallSetup.post(server, "core/connectCall", "a", her.userId, "b", me.userId, "c", 2);
        V2TIMServerState.get().answer(CallSetup.lastInvitation(her).inviteID, her.imUserId(), true, "{\"businessID\":\"av_call\",\"call_type\":2}");
        CallPaths.Call call = CallPaths.calls(server).get(0);
        TestBackend.idleUntil(() -> ((TextView) page.findViewById(R.id.callStateText)).getText().toString().startsWith("通话中"));

        // Worked numbers: 80 coins at her price of 30 leave 50 after the first minute. Moving
        // connectedAt back 61 s makes the second minute due, which leaves 20. A third minute of 30
        // cannot be paid from 20.
        call.connectedAt -= 61_000; // a minute and a bit later: the second minute is due, the third is not affordable
        TestBackend.idleUntil(() -> call.minutes == 2);
        assertEquals(20, me.balance);
        // Another 60 s makes the third minute due; the balance cannot cover it, so the call ends
        // with a cost of 60, two minutes of 30.
        call.connectedAt -= 60_000;
        TestBackend.idleUntil(page::isFinishing); // the heartbeat hears the call is over
        assertEquals(CallPaths.Call.ENDED, call.state);
        assertEquals(60, call.cost);
    }

    /** A woman in a quick-match call she placed; another man calls meanwhile and gives up; a banner tells her. */
    @Test
    public void aCallMissedDuringACallIsRemindedOnTheCallPage() {
        server = ChatSetup.start();
        BackendServer.User him = TestBackend.signIn(server, "13900000581");
        BackendServer.User other = TestBackend.signIn(server, "13900000582");
        him.balance = 100;
        other.balance = 100;
        BackendServer.User her = CallSetup.signInWoman(server, "13900000583");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatSetup.openConversationList();
        // The match page is built from an intent with type 2, the same value this test posts to
        // startQuickMatch.
        ActivityController<BelvetiaCallMatchActivity> match = Robolectric.buildActivity(BelvetiaCallMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BelvetiaCallMatchActivity.class).putExtra("type", 2)).setup();
        pages.add(match);
        // Waits until the server lists her as quick-matching, so the pairing posted next has her
        // to pair with.
        TestBackend.idleUntil(() -> CallPaths.of(server).quickMatching.containsKey(her.userId));
        CallSetup.post(server, "core/startQuickMatch", "a", him.userId, "b", 2); // his phone: they are paired
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        AtomicReference<View> card = new AtomicReference<>();
        // The match card is shown through the window manager, not inside the activity, so every
        // added window is scanned for a view whose match_base_text2 has text. If more than one
        // matches, the last one scanned wins.
        TestBackend.idleUntil(() -> {
            for (View v : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                TextView price = v.findViewById(R.id.match_base_text2);
                if (price != null && price.getText().length() > 0) card.set(v);
            }
            return card.get() != null;
        });
        UserTap.tap(card.get().findViewById(R.id.call_match_accept));
        // Accepting the card starts CallActivity from the match page; it is built here from that
        // intent and kept for teardown.
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, shadowOf(match.get()).getNextStartedActivity()).setup();
        pages.add(call);
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(him) != null);
        // c is 4 here, against 2 for calls from the online notice, and it matches the call_type of
        // 4 in the answer data.
        CallSetup.post(server, "core/connectCall", "a", him.userId, "b", her.userId, "c", 4); // he answers
        V2TIMServerState.get().answer(CallSetup.lastInvitation(him).inviteID, him.imUserId(), true, "{\"businessID\":\"av_call\",\"call_type\":4}");
        TestBackend.idleUntil(() -> ((TextView) call.get().findViewById(R.id.callStateText)).getText().toString().startsWith("通话中"));

        assertEquals("系统提示：" + other.nickname + "正在给你拨打视频，请注意未接来电哦", CallSetup.missedCallReminder(server, other, her, call.get()));
        // The quick-match call, the first record on the server, is still CONNECTED after the other
        // man's attempt.
        assertEquals(CallPaths.Call.CONNECTED, CallPaths.calls(server).get(0).state);
    }
}
