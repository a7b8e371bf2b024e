package com.jaltavel.mjy.function.speed_dating.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMServerState;
import backend.BackendServer;
import backend.CallPaths;
import backend.CallSetup;
import backend.ChatSetup;
import backend.HomePaths;
import backend.RoomSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.activity.CallActivity;
import com.jaltavel.mjy.ui.activity.HomePage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talnobex.com.zysj.mjy.data.CacheData;

/** Speed dating from the Fate tab's menu; a woman joins and leaves the video pool, a man is matched and calls until both are connected, hangs up and sees the end card. */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaSpeedDatingHomeActivityTest {
    private final BackendServer server = RoomSetup.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWomanJoinsTheVideoPoolAndLeavesIt() throws InterruptedException {
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13900000071");
        BelvetiaSpeedDatingHomeActivity page = openFromTheFateMenu();
        View video = page.findViewById(R.id.tvSpeedDatingVideo);
        UserTap.tap(video);
        TestBackend.idleUntil(() -> CallPaths.settings(server, me).inSpeedPool && "加入视频速配".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500); // the button takes one tap in 500 ms
        UserTap.tap(video);
        TestBackend.idleUntil(() -> !CallPaths.settings(server, me).inSpeedPool && "取消视频速配".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(500);
        UserTap.tap(video); // in the pool again, she leaves the page: she is told she stays in it
        TestBackend.idleUntil(() -> CallPaths.settings(server, me).inSpeedPool);
        UserTap.tap(page.findViewById(R.id.llBackContainer));
        DialogFragment tips = RoomSetup.dialog(page.getSupportFragmentManager(), "女号速配退出速配页面");
        UserTap.tap(tips.getDialog().findViewById(R.id.tvSpeedDatingConfirm));
        assertEquals(true, page.isFinishing() && CallPaths.settings(server, me).inSpeedPool);
    }

    @Test
    public void aManWithoutCoinsIsToldSoThenIsMatchedAndCallsTheWomanInThePool() throws InterruptedException {
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000072");
        CallPaths.settings(server, her).inSpeedPool = true;
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000073");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CallPaths.of(server).speedDatingPrice = 40;
        BelvetiaSpeedDatingHomeActivity page = openFromTheFateMenu();
        View start = page.findViewById(R.id.llSpeedDatingBoyVideo);
        UserTap.tap(start);
        TestBackend.idleUntil(() -> "您的金币不足哦".equals(ShadowToast.getTextOfLatestToast()));

        me.balance = 300;
        Thread.sleep(2000); // the button takes one tap in 2 s
        UserTap.tap(start);
        ActivityController<BelvetiaSpeedDatingBoyActivity> boyPage = started(BelvetiaSpeedDatingBoyActivity.class);
        Activity boy = boyPage.get();
        TestBackend.idleUntil(() -> CallPaths.calls(server).size() == 1);
        CallPaths.Call call = CallPaths.calls(server).get(0);
        assertEquals(her.userId, call.callee);
        assertEquals(me.userId, call.caller);
        assertEquals(7, call.type); // the video pool's speed-dating call, at the speed-dating price shown
        assertEquals(false, boy.isFinishing());
        UserTap.tap(boy.findViewById(R.id.llBackContainer)); // he taps back: asked whether to leave, he stays
        UserTap.tap(TestBackend.dialogWith(R.id.tvSpeedDatingCancel).findViewById(R.id.tvSpeedDatingCancel));
        assertEquals(false, boy.isFinishing());

        // her phone answers (her speed-dating card accepts with its extra type); his app opens the call page
        TestBackend.idleUntil(() -> CallSetup.lastInvitation(her) != null);
        CallSetup.post(server, "core/connectCall", "a", her.userId, "b", me.userId, "c", 7);
        V2TIMServerState.get().answer(CallSetup.lastInvitation(her).inviteID, her.imUserId(), true,
                "{\"businessID\":\"av_call\",\"call_type\":2,\"extraType\":7}");
        assertEquals(300 - 40, me.balance);
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(boy).peekNextStartedActivity() != null);
        Intent call2 = shadowOf(boy).peekNextStartedActivity() != null ? shadowOf(boy).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call2.getComponent().getClassName());
        ActivityController<CallActivity> callController = Robolectric.buildActivity(CallActivity.class, call2).setup();
        CallActivity callPage = callController.get();
        TextView state = callPage.findViewById(R.id.callStateText); // his page takes her answer as connected: no second call
        TestBackend.idleUntil(() -> state.getText().toString().startsWith("通话中"));
        assertEquals(CallPaths.Call.CONNECTED, call.state);
        assertEquals(1, CallPaths.calls(server).size());
        assertEquals(false, callPage.isFinishing());
        assertEquals(her.nickname, ((TextView) callPage.findViewById(R.id.callUserNick)).getText().toString());

        // he hangs up; the page beneath is in front again and the speed-dating end card shows over it
        UserTap.tap(callPage.findViewById(R.id.callHangUp));
        UserTap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        TestBackend.idleUntil(() -> CallPaths.Call.ENDED.equals(call.state) && callPage.isFinishing());
        boyPage.pause().resume();
        callController.destroy(); // as Android does after finish()
        Dialog card = TestBackend.dialogWith(R.id.rtvSpeedDatingEndVideoBtClose);
        TextView name = card.findViewById(R.id.tvName);
        TestBackend.idleUntil(() -> her.nickname.contentEquals(name.getText()));
        UserTap.tap(card.findViewById(R.id.rtvSpeedDatingEndVideoBtClose));
        assertEquals(false, card.isShowing());
        leave(boyPage);
    }

    /** He presses the phone's back key while his page calls the matched woman: asked first, he stays when he says so. */
    @Test
    public void theBackKeyAsksBeforeLeavingSpeedDating() {
        BackendServer.User her = ChatSetup.signInWoman(server, "13900000078");
        CallPaths.settings(server, her).inSpeedPool = true;
        BackendServer.User me = RoomSetup.signInWithIm(server, "13900000079");
        me.balance = 300;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserTap.tap(openFromTheFateMenu().findViewById(R.id.llSpeedDatingBoyVideo));
        ActivityController<BelvetiaSpeedDatingBoyActivity> his = started(BelvetiaSpeedDatingBoyActivity.class);
        TestBackend.idleUntil(() -> CallPaths.calls(server).size() == 1);
        his.get().onBackPressed();
        UserTap.tap(TestBackend.dialogWith(R.id.tvSpeedDatingCancel).findViewById(R.id.tvSpeedDatingCancel));
        assertEquals(false, his.get().isFinishing());
        leave(his);
    }

    /**
     * A woman in the pool gets the matched man's call over the page she is on, with his card, and rejects it; then his
     * speed-dating page (the app signed in as him), matched with her again and refused with the reject her app sent, calls the next woman.
     */
    @Test
    public void aWomanInThePoolSeesTheMatchedCallersCardAndRejectsTheCall() {
        BackendServer.User man = TestBackend.signIn(server, "13900000074");
        man.balance = 300;
        BackendServer.User me = CallSetup.signInWoman(server, "13900000075");
        CallPaths.settings(server, me).inSpeedPool = true;
        HomePage home = RoomSetup.openHome();
        TestBackend.idleUntil(() -> String.valueOf(me.userId).equals(V2TIMManager.getInstance().getLoginUser()));
        CallSetup.call(server, man, me, 7);
        DialogFragment call = RoomSetup.dialog(home.getSupportFragmentManager(), "BelvetiaSpeedDatingIncomeCallDialog");
        TextView title = call.getDialog().findViewById(R.id.tvSpeedDatingTitle);
        TestBackend.idleUntil(() -> man.nickname.contentEquals(title.getText()));
        UserTap.tap(call.getDialog().findViewById(R.id.tvSpeedDatingDownTime));
        TestBackend.idleUntil(() -> CallPaths.Call.REJECTED.equals(CallPaths.calls(server).get(0).state)
                && "rejected".equals(CallSetup.lastInvitation(me).state));
        String refusal = CallSetup.lastInvitation(me).answerData, refused = CallSetup.lastInvitation(me).inviteID;

        BackendServer.User next = ChatSetup.signInWoman(server, "13900000076");
        CallPaths.settings(server, me).inSpeedPool = true;
        CallPaths.settings(server, next).inSpeedPool = true;
        RoomSetup.signInWithIm(server, "13900000074");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserTap.tap(openFromTheFateMenu().findViewById(R.id.llSpeedDatingBoyVideo));
        ActivityController<BelvetiaSpeedDatingBoyActivity> his = started(BelvetiaSpeedDatingBoyActivity.class);
        TestBackend.idleUntil(() -> !refused.equals(CallSetup.lastInvitation(me).inviteID)); // his page calls her
        CallSetup.post(server, "core/rejectCall", "a", me.userId, "b", man.userId, "c", 7);
        V2TIMServerState.get().answer(CallSetup.lastInvitation(me).inviteID, me.imUserId(), false, refusal);
        TestBackend.idleUntil(() -> CallPaths.calls(server).size() == 3 && CallPaths.calls(server).get(2).callee == next.userId);
        leave(his);
    }

    /** He taps 退出 on his speed-dating page and confirms: the app ends speed dating and finishes the page, which Android then destroys. */
    private static void leave(ActivityController<BelvetiaSpeedDatingBoyActivity> his) {
        UserTap.tap(his.get().findViewById(R.id.llBackContainer));
        UserTap.tap(TestBackend.dialogWith(R.id.tvSpeedDatingConfirm).findViewById(R.id.tvSpeedDatingConfirm));
        TestBackend.idleUntil(() -> his.get().isFinishing());
        his.pause().stop().destroy();
    }

    /** HomePage, the speed-dating entry of the Fate tab's top menu tapped; the page the app starts, once it shows the server's prices. */
    private BelvetiaSpeedDatingHomeActivity openFromTheFateMenu() {
        HomePaths.of(server).addMenu("缘分速配", "真人视频秒配", 0, "FateQuickMatch", "");
        HomePage home = RoomSetup.openHome();
        TestBackend.idleUntil(() -> home.findViewById(R.id.colMenu) != null && home.findViewById(R.id.colMenu).isShown());
        UserTap.tap(home.findViewById(R.id.colMenu));
        BelvetiaSpeedDatingHomeActivity page = started(BelvetiaSpeedDatingHomeActivity.class).get();
        int price = CacheData.INSTANCE.getMSex() == 0 ? R.id.llSpeedDatingGirlPrice : R.id.llSpeedDatingBoyVideoPrice;
        TestBackend.idleUntil(() -> ((TextView) page.findViewById(price)).getText().length() > 0);
        return page;
    }

    /** The activity the app started (through TheRouter, from the application), created as Android would. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
