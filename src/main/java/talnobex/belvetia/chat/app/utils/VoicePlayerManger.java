/*
 * Holds one static MediaPlayer and a completion callback for voice playback. onDestroy tears both
 * down while holding the class lock.
 */
package talnobex.belvetia.chat.app.utils;

import android.media.MediaPlayer;

import belvetia.bfbcdeba.deaabaab.callback.Callback;

public abstract class VoicePlayerManger {
    private static Callback      playCompleteCallback;
    private static MediaPlayer   mediaPlayer;

    public static void setPlayCompleteCallback(Callback playCompleteCallback) {
        VoicePlayerManger.playCompleteCallback = playCompleteCallback;
    }


    /**
     * 销毁播放器资源
     */
    public static void onDestroy() {
        // The class lock makes concurrent teardowns run one at a time.
        synchronized (VoicePlayerManger.class) {
            startDestroy();
        }
    }


    private static void startDestroy() {
        try {
            if (mediaPlayer != null) {
                // Pause and stop run only while the player is playing; reset and release always
                // run on an existing player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playCompleteCallback = null;
        } catch (Exception e) {
            // If any step throws, the exception is only printed, and the fields may keep their old
            // values.
            e.printStackTrace();
        }
    }
}
