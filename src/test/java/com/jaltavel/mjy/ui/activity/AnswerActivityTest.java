package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.RoomPaths;
import backend.TestBackend;
import backend.UserTap;
import belvetia.im.chat.chatpage.IMNChatActivity;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import com.tencent.trtc.TRTCCloud;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A woman calls; the man's app rings through its CallAgent listener, with no missed-call reminder over the ringing
 * page; he answers, pays the minute and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private BackendServer server;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.destroy(); // as Android does after finish()
        long until = System.currentTimeMillis() + 1500; // the app runs on: a call page's one-second ticker notices its page is gone and resets the call state
        TestBackend.idleUntil(() -> System.currentTimeMillis() >= until);
        if (server != null) server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    /** The callee is signed in with the app on its home page; the caller's phone calls him; returns the answer page the app opened. */
    private AnswerActivity ring(BackendServer.User caller, BackendServer.User callee) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = ChatSetup.openConversationList().requireActivity();
        CallSetup.call(server, caller, callee, 2);
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(caller.imUserId(), started.getStringExtra("user_id"));
        return open(AnswerActivity.class, started);
    }

    @Test
    public void answersThenHangsUp() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000491");
        BackendServer.User me = TestBackend.signIn(server, "13900000492");
        me.balance = 100;
        AnswerActivity page = ring(her, me);
        V2TIMServerState.Invitation invite = CallSetup.lastInvitation(me);
        TextView price = page.findViewById(R.id.tv_minute_profit);
        TestBackend.idleUntil(() -> "接通后将消耗30金币/分钟".contentEquals(price.getText()));

        UserTap.tap(page.findViewById(R.id.btn_accept));
        TestBackend.idleUntil(() -> "accepted".equals(invite.state));
        assertFalse("a missed-call reminder stood over the ringing call", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.dialogContent) instanceof TextView
                && ((TextView) d.findViewById(R.id.dialogContent)).getText().toString().contains("给你打过电话")));
        CallPaths.Call call = CallPaths.calls(server).get(0);
        assertEquals(CallPaths.Call.CONNECTED, call.state);
        assertEquals(70, me.balance); // a man answering a woman pays her price of 30 a minute
        assertEquals(30, her.income); // and she earns it

        UserTap.tap(page.findViewById(R.id.iv_close_live));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> CallPaths.Call.ENDED.equals(call.state));
        assertTrue(page.isFinishing());
        assertTrue(CallSetup.lastInvitation(her).data.contains("hangup"));

        String length = String.format("%02d:%02d", call.seconds() / 60, call.seconds() % 60);
        assertEquals("视频通话 " + length, record(her)); // his own chat with her shows the call's record
        CallSetup.signInWoman(server, "13900000491");
        assertEquals("视频通话 " + length + " 钻石+30", record(me)); // and hers, with what she earned
    }

    /** He leaves her call ringing: at the invitation's 30 s timeout his answer page rejects it (core/rejectCall), and both records read it missed. */
    @Test
    public void aCallLeftRingingIsMissed() throws InterruptedException {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000497");
        BackendServer.User me = TestBackend.signIn(server, "13900000498");
        me.balance = 100;
        AnswerActivity page = ring(her, me);
        Thread.sleep(30_000); // it rings half a minute, on the server's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // and on the app's
        TestBackend.idleUntil(page::isFinishing);
        assertEquals(" 未接听", record(her)); // this record's item shows no title
        CallSetup.signInWoman(server, "13900000497");
        assertEquals(" 未接听", record(me));
    }

    /** The app's user opens the chat tab, where the peer's row reads the call, and the chat with the peer; returns the call row's texts. */
    private String record(BackendServer.User peer) {
        ConversationFragment list = ChatSetup.openConversationList();
        TestBackend.idleUntil(() -> ChatSetup.row(list, peer.imUserId()) != null);
        View row = ChatSetup.rowView(list, peer.imUserId());
        assertEquals("[视频通话]", ChatSetup.rowText(list, peer.imUserId()));
        UserTap.tap(row);
        RecyclerView chat = open(IMNChatActivity.class, shadowOf(list.requireActivity()).getNextStartedActivity()).findViewById(R.id.chatPageRecyclerView);
        View[] call = new View[1];
        TestBackend.idleUntil(() -> ProfileSetup.rows(chat, v -> v.findViewById(R.id.chatPageCallTitle) != null && (call[0] = v).isShown()) > 0);
        TextView diamond = call[0].findViewById(R.id.diamondCount);
        return ((TextView) call[0].findViewById(R.id.chatPageCallTitle)).getText() + " " + ((TextView) call[0].findViewById(R.id.content)).getText()
                + (diamond.isShown() ? " " + diamond.getText() : "");
    }

    /** With too few coins for her minute, his answer is refused by the app's own coin check (its recharge step); he rejects the call. */
    @Test
    public void tooFewCoinsToAnswerThenRejectingEndsTheRinging() throws InterruptedException {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000493");
        BackendServer.User me = TestBackend.signIn(server, "13900000494");
        me.balance = 100;
        AnswerActivity page = ring(her, me);
        TextView price = page.findViewById(R.id.tv_minute_profit);
        TestBackend.idleUntil(() -> price.getText().length() > 0);
        me.balance = 10; // he spends his coins while it rings

        UserTap.tap(page.findViewById(R.id.btn_accept));
        TestBackend.idleUntil(() -> "您的金币不足哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CallPaths.Call.CALLING, CallPaths.calls(server).get(0).state);

        Thread.sleep(2000); // the page takes one tap in 2 s here (AppUtils.updateViewTime)
        UserTap.tap(page.findViewById(R.id.btn_reject));
        TestBackend.idleUntil(() -> "rejected".equals(CallSetup.lastInvitation(me).state));
        TestBackend.idleUntil(page::isFinishing);
        assertEquals(CallPaths.Call.REJECTED, CallPaths.calls(server).get(0).state);
        assertEquals(10, me.balance);
    }

    /** In the call he follows her, sends her a gift, turns his camera and plays the finger-guessing game; she gets his gift and result. */
    @Test
    public void followsAndPlaysInTheCall() throws InterruptedException {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000495");
        BackendServer.User me = TestBackend.signIn(server, "13900000496");
        me.balance = 100;
        AnswerActivity page = ring(her, me);
        UserTap.tap(page.findViewById(R.id.btn_accept));
        View follow = page.findViewById(R.id.iv_follow);
        TestBackend.idleUntil(() -> follow.isShown());

        UserTap.tap(follow);
        TestBackend.idleUntil(() -> follow.getVisibility() == View.GONE);
        assertTrue(RoomPaths.of(server).follows.contains(me.userId + ">" + her.userId));

        long earned = her.income;
        int heard = V2TIMServerState.get().received(her.imUserId()).size();
        UserTap.tap(page.findViewById(R.id.btn_gift));
        Dialog panel = TestBackend.dialogWith(R.id.giftSend);
        View root = panel.getWindow().getDecorView();
        ArrayList<View> heart = new ArrayList<>();
        TestBackend.idleUntil(() -> {
            root.findViewsWithText(heart, "爱心", View.FIND_VIEWS_WITH_TEXT);
            return !heart.isEmpty();
        });
        UserTap.tap((View) heart.get(0).getParent());
        UserTap.tap(panel.findViewById(R.id.giftSend));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(her.imUserId()).size() > heard);
        assertEquals(70 - 52, me.balance); // the first minute, then the gift's price
        assertEquals(earned + 52, her.income);
        View gifts = page.findViewById(R.id.gift_content);
        TestBackend.idleUntil(() -> gifts.findViewById(R.id.tv_gift_name) != null);
        int dark = page.getColor(R.color.call_page_bg);
        for (int id : new int[] {R.id.tv_user_nick, R.id.tv_gift_name, R.id.tv_gift_amount}) {
            TextView text = gifts.findViewById(id);
            assertTrue("the call's gift row reads " + text.getText() + " on the dark page",
                    ColorUtils.calculateContrast(text.getCurrentTextColor(), dark) > 4.5);
        }

        assertTrue(TRTCCloud.sharedInstance(page).getDeviceManager().isFrontCamera());
        UserTap.tap(page.findViewById(R.id.btn_change_camera));
        assertFalse(TRTCCloud.sharedInstance(page).getDeviceManager().isFrontCamera());

        int had = V2TIMServerState.get().received(her.imUserId()).size();
        Thread.sleep(1000); // the page takes one tap a second (AppUtils.updateViewTime), the answer was the last
        UserTap.tap(page.findViewById(R.id.gameCallParent));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(her.imUserId()).size() > had);
        List<V2TIMMessage> got = V2TIMServerState.get().received(her.imUserId());
        assertTrue(new String(got.get(got.size() - 1).getCustomElem().getData()).contains("gameGifType"));
    }

    /** In the call she turns her camera off: one panel covers her video; she turns it on again: the panel goes and her video shows. */
    @Test
    public void herCameraOffThenOnAgain() {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900001321");
        BackendServer.User me = TestBackend.signIn(server, "13900001322");
        me.balance = 100;
        AnswerActivity page = ring(her, me);
        UserTap.tap(page.findViewById(R.id.btn_accept));
        TestBackend.idleUntil(() -> "accepted".equals(CallSetup.lastInvitation(me).state));
        ViewGroup video = page.findViewById(R.id.default_other_view);

        V2TIMServerState.get().sendCustom(her.imUserId(), me.imUserId(), null, "gbsxt".getBytes(StandardCharsets.UTF_8), null, null, null);
        TestBackend.idleUntil(() -> cameraOffPanels(video) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, cameraOffPanels(video));

        V2TIMServerState.get().sendCustom(her.imUserId(), me.imUserId(), null, "dksxt".getBytes(StandardCharsets.UTF_8), null, null, null);
        TestBackend.idleUntil(() -> cameraOffPanels(video) == 0);
    }

    /** The "camera off" panels inside the view. */
    private static int cameraOffPanels(View view) {
        int n = view.getId() == R.id.videoCloseTvBig ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += cameraOffPanels(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /** The server warns him before gifts in a call: he ticks not to be warned again, confirms and sends her a gift from the panel. */
    @Test
    public void giftAfterThePayWarning() throws InterruptedException {
        server = ChatSetup.start();
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000499");
        BackendServer.User me = TestBackend.signIn(server, "13900000500");
        me.balance = 100;
        CallPaths.settings(server, me).payWarn = true;
        AnswerActivity page = ring(her, me);
        UserTap.tap(page.findViewById(R.id.btn_accept));
        TestBackend.idleUntil(() -> "accepted".equals(CallSetup.lastInvitation(me).state));
        Thread.sleep(2000); // the page takes one tap in 2 s here (AppUtils.updateViewTime)

        int heard = V2TIMServerState.get().received(her.imUserId()).size();
        UserTap.tap(page.findViewById(R.id.btn_gift));
        Dialog warning = TestBackend.dialogWith(R.id.forbidGiftConfirm);
        UserTap.tap(warning.findViewById(R.id.forbidGiftCheckParent));
        UserTap.tap(warning.findViewById(R.id.forbidGiftConfirm));
        assertTrue(talnobex.com.zysj.mjy.data.CacheData.INSTANCE.getForbidSendGift());
        Dialog panel = TestBackend.dialogWith(R.id.rcl_gift);
        RecyclerView grid = panel.findViewById(R.id.rcl_gift);
        TestBackend.idleUntil(() -> grid.getChildCount() > 0);
        UserTap.tap(grid.getChildAt(0).findViewById(R.id.gift_item)); // 玫瑰, 10 coins
        UserTap.tap(panel.findViewById(R.id.btn_send_gift));
        TestBackend.idleUntil(() -> V2TIMServerState.get().received(her.imUserId()).size() > heard);
        assertEquals(70 - 10, me.balance); // the first minute, then the gift's price
        View gifts = page.findViewById(R.id.gift_content);
        TestBackend.idleUntil(() -> gifts.findViewById(R.id.tv_gift_name) != null);
    }

    /** A woman's app shows a video call on the small answer card; returns the answer page her choice opened. */
    private AnswerActivity answerOnCard(BackendServer.User caller, BackendServer.User her, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = ChatSetup.openConversationList().requireActivity();
        CallSetup.call(server, caller, her, 2);
        Dialog call = TestBackend.dialogWith(button);
        assertEquals(caller.nickname, ((TextView) call.findViewById(R.id.dialog_video_name)).getText().toString());
        UserTap.tap(call.findViewById(button));
        TestBackend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return open(AnswerActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** A woman answers a video call from the floating card without showing her face; the man pays. */
    @Test
    public void womanAnswersOnTheCardWithoutHerFace() {
        server = ChatSetup.start();
        BackendServer.User him = TestBackend.signIn(server, "13900000591");
        him.balance = 100;
        BackendServer.User her = CallSetup.signInWoman(server, "13900000592");
        AnswerActivity page = answerOnCard(him, her, R.id.btn_noface);
        assertEquals(2, page.getIntent().getIntExtra("small_window_type", 0));
        TestBackend.idleUntil(() -> "accepted".equals(CallSetup.lastInvitation(her).state));
        assertEquals(CallPaths.Call.CONNECTED, CallPaths.calls(server).get(0).state);
        assertEquals(70, him.balance);
    }

    /** A woman answers a man's video call; another man calls meanwhile and gives up; a banner on her call page tells her. */
    @Test
    public void aCallMissedDuringAnAnsweredCallIsReminded() {
        server = ChatSetup.start();
        BackendServer.User him = TestBackend.signIn(server, "13900000584");
        BackendServer.User other = TestBackend.signIn(server, "13900000585");
        him.balance = 100;
        other.balance = 100;
        BackendServer.User her = CallSetup.signInWoman(server, "13900000586");
        AnswerActivity page = answerOnCard(him, her, R.id.dialog_video_btn2);
        TestBackend.idleUntil(() -> "accepted".equals(CallSetup.lastInvitation(her).state)); // her app took her answer (not only the server)

        assertEquals("系统提示：" + other.nickname + "正在给你拨打视频，请注意未接来电哦", CallSetup.missedCallReminder(server, other, her, page));
        assertEquals(CallPaths.Call.CONNECTED, CallPaths.calls(server).get(0).state);
    }

    /** The woman hangs up a video call and sees the call summary of her week. */
    @Test
    public void womanHangsUpAndSeesTheSummary() {
        server = ChatSetup.start();
        BackendServer.User him = TestBackend.signIn(server, "13900000511");
        him.balance = 100;
        BackendServer.User her = CallSetup.signInWoman(server, "13900000512");
        AnswerActivity page = answerOnCard(him, her, R.id.dialog_video_btn2);
        CallSetup.wakeEventBus(); // the talk time comes from a ticker thread
        TextView time = page.findViewById(R.id.tv_time);
        TestBackend.idleUntil(() -> "00:02".contentEquals(time.getText()));

        UserTap.tap(page.findViewById(R.id.iv_close_live));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> { // the home page's location request (its pop-up chain) is left unanswered
            Intent next = shadowOf(page).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) shadowOf(page).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent summary = shadowOf(page).getNextStartedActivity();
        assertEquals(BelvetiaVideoEndActivity.class.getName(), summary.getComponent().getClassName());
        Activity end = open(BelvetiaVideoEndActivity.class, summary);
        TextView price = end.findViewById(R.id.end_video_price);
        TestBackend.idleUntil(() -> price.getText().length() > 0);
        assertEquals("30金币/分钟", price.getText().toString());
        assertEquals("无", ((TextView) end.findViewById(R.id.end_level)).getText().toString()); // under 10 minutes this week
        assertEquals(CallPaths.Call.ENDED, CallPaths.calls(server).get(0).state);
    }
}
