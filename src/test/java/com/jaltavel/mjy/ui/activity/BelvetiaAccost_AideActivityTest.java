/*
 * Checks the woman's side of the accost assistant. With the online-notice switch on, the home page
 * pulls the online men into a cached batch, and the chat tab's header opens the assistant, whose
 * single row lists both men. Tapping the row's button loads the batch into the page. A held press
 * on the voice button then records a greeting whose media length is faked at 3000 ms. The test
 * waits until each man's IM inbox holds a 3-second sound message, and until the backend's greeting
 * record for her includes the first man.
 */
package com.jaltavel.mjy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.ChatSetup;
import backend.ProfileSetup;
import backend.MessagePaths;
import backend.TestBackend;
import backend.UserTap;
import com.google.android.flexbox.FlexboxLayout;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.ui.fragment.ConversationFragment;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import talnobex.com.zysj.mjy.data.CacheData;

/**
 * A woman's online notice collects the men who came online; her accost assistant (chat tab header) lists the
 * batch, and a voice greeting recorded for it passes the backend's check and reaches each man through IM.
 */
@RunWith(RobolectricTestRunner.class)
public class BelvetiaAccost_AideActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void voiceGreetingReachesTheBatch() {
        server = ChatSetup.start();
        // Without this switch the home page pulls no batch, and the wait on the accost count below
        // would never end.
        server.config("core/switchConfig").addProperty("onlineNotify", true); // the women's online notice is on
        // Both men sign in before her, so she is the last sign-in and the current user for every
        // screen that follows.
        BackendServer.User a = TestBackend.signIn(server, "13800001302");
        BackendServer.User b = TestBackend.signIn(server, "13800001303");
        BackendServer.User me = ChatSetup.signInAsWoman(server, "13800001301");
        // Recording needs these permissions granted up front, because Robolectric shows no prompt
        // that the test could answer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get(); // the Fate tab's online notice pulls a batch
        // The cached accost count turns positive only once the batch has arrived, so the list is
        // opened after that.
        TestBackend.idleUntil(() -> CacheData.INSTANCE.getAccost_num() > 0);
        ConversationFragment list = ChatSetup.openConversationList(home);

        UserTap.tap(list.requireView().findViewById(R.id.chat_accost_aide));
        Intent opened = Shadows.shadowOf(list.requireActivity()).getNextStartedActivity();
        BelvetiaAccost_AideActivity page = Robolectric.buildActivity(BelvetiaAccost_AideActivity.class, opened).setup().get();
        RecyclerView rows = page.findViewById(R.id.rcl_anchor);
        // There is one row because both men arrive in the same batch, which the two container
        // children checked next confirm.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View batch = ProfileSetup.row(rows, 0);
        assertEquals(2, ((FlexboxLayout) batch.findViewById(R.id.userListContainer)).getChildCount());
        UserTap.tap(batch.findViewById(R.id.accost_aide_btn)); // 一键搭讪: this batch
        // A non-null user list means the batch is loaded into the page, and the voice send goes to
        // that list.
        TestBackend.idleUntil(() -> page.getUserlist() != null);

        // Every MediaPlayer source reports 3000 ms, so the greeting is sent as 3 seconds, which
        // heard() compares against.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the recorded file lasts 3 s (no microphone here)
        View voice = page.findViewById(R.id.chatPagePressVoice);
        UserTap.touch(voice, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The end mark is fixed before the wait, so the press is held for at least 3000 ms of
        // clock before the release below.
        long until = SystemClock.uptimeMillis() + 3000;
        TestBackend.idleUntil(() -> SystemClock.uptimeMillis() > until);
        UserTap.touch(voice, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        TestBackend.idleUntil(() -> heard(a) && heard(b));
        // Beyond IM delivery, the backend must have recorded the first man as greeted by her.
        assertTrue(MessagePaths.greeted(server, me.userId).contains(a.userId));
    }

    /** The man got the voice greeting, of the recording's length in seconds. */
    private static boolean heard(BackendServer.User man) {
        // Only the first sound message in the inbox decides: a sound of another length returns
        // false without looking further.
        for (V2TIMMessage m : V2TIMServerState.get().received(man.imUserId())) {
            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) return m.getSoundElem().getDuration() == 3;
        }
        return false;
    }
}
