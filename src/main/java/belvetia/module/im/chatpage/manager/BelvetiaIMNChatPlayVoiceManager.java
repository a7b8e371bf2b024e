package belvetia.module.im.chatpage.manager;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;

/**
 * Voice message playback on the chat page: the one playing animation (its icon view and the
 * still image it returns to) and stopping the voice.
 */
public class BelvetiaIMNChatPlayVoiceManager {

    private static WeakReference<ImageView> playingView;
    private static int stopImageRes;

    /**
     * Shows the animation drawable animRes on view and remembers stopRes for when it ends.
     */
    public static void showPlayAnimation(ImageView view, int animRes, int stopRes) {
        if (view == null) {
            return;
        }
        recycleAnimation();
        view.setImageResource(animRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        playingView = new WeakReference<>(view);
        stopImageRes = stopRes;
    }

    /**
     * Stops the playing animation, if any, and puts its still image back.
     */
    public static void recycleAnimation() {
        ImageView view = playingView == null ? null : playingView.get();
        playingView = null;
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        view.setImageResource(stopImageRes);
    }

    public static void stopVoice() {
        BelvetiaRingToneHelper.Companion.getInstance().stopPlayVoice("chatVoice");
    }
}
