/*
 * Switches the chat page to hold-to-talk, then touches the button down and up three seconds apart.
 * The test checks that the peer receives a sound message lasting 3 seconds. Audio permissions are
 * granted and media durations fixed before the page opens. The peer's received count is taken
 * before the touch, so the wait passes on exactly one new message.
 */
package belvetia.im.chat.chatpage;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import backend.BackendServer;
import backend.ChatPageSetup;
import backend.ChatSetup;
import backend.TestBackend;
import backend.UserTap;
import com.jaltavel.mjy.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMServerState;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Holding the voice button records (microphone stand-in: a 3-second recording) and the voice message reaches the peer. */
@RunWith(RobolectricTestRunner.class)
public class IMNChatVoiceTest {
    /**
     * Kept in a field so tearDown can stop the backend even when an assertion fails midway.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void heldVoiceButtonSendsVoice() {
        server = ChatSetup.start();
        BackendServer.User peer = TestBackend.signIn(server, "13800000302");
        BackendServer.User me = TestBackend.signIn(server, "13800000301");
        // Granted before the page opens, so the recording path does not stop at a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // Every media source reports 3000 ms, so the recording reads as three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        IMNChatActivity page = ChatPageSetup.open(server, me, peer, "发段语音听听");

        // The voice icon swaps the text input for the hold-to-talk button checked below.
        UserTap.tap(page.findViewById(R.id.chatPageVoiceIcon));
        View talk = page.findViewById(R.id.chatPageVoiceBtn);
        assertEquals(View.VISIBLE, talk.getVisibility());
        int had = V2TIMServerState.get().received(peer.imUserId()).size();
        // t is the down time for both events. The UP event's time, t + 3000, places the release
        // three seconds after the press.
        long t = SystemClock.uptimeMillis();
        UserTap.touch(talk, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A single idle pass lets the work started by ACTION_DOWN run before the release arrives.
        TestBackend.idleUntil(() -> true);
        UserTap.touch(talk, MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 10, 0));

        TestBackend.idleUntil(() -> V2TIMServerState.get().received(peer.imUserId()).size() == had + 1);
        List<V2TIMMessage> got = V2TIMServerState.get().received(peer.imUserId());
        V2TIMMessage voice = got.get(got.size() - 1);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, voice.getElemType());
        // 3000 ms of media gives a duration of 3 seconds.
        assertEquals(3, voice.getSoundElem().getDuration());
    }
}
