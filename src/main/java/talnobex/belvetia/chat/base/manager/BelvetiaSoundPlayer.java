/*
 * Plays one voice clip at a time from a URL while an ImageView shows an animated GIF, then
 * restores the view to a still image. playVoice calls the helper's stop, keeps the new view only
 * through a weak reference, starts the GIF and asks the ring-tone helper to play. recycle stops
 * playback and halts the GIF in the remembered view if that view still exists. stopAnimation
 * resets any view's GIF without touching playback or the stored reference.
 */
package talnobex.belvetia.chat.base.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil;
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 播放声音辅助类
 *
 */
public abstract class BelvetiaSoundPlayer {
    /**
     * Weak, so it does not keep the view from being garbage collected; every read must handle
     * get() returning null.
     */
    private static WeakReference voiceIvRef;

    public static void playVoice(Activity activity, ImageView voiceIv,
                                 int gifId, int voiceStopResId, String url, final BelvetiaCallbackBoolean callback) {
        try {
            // Drops the previous view reference and calls the helper's stop before anything new
            // starts.
            recycleIv();
            stopVoice();
            voiceIvRef = new WeakReference(voiceIv);
            voiceIv.setImageDrawable(null);

            if (activity != null) {
                BelvetiaGifUtil.show(activity, voiceIv, gifId);
            }
            BelvetiaRingToneHelper.Companion.getInstance().playVoiceUrl(url, mediaState -> {
                // 1: playback finished
                if (mediaState == 1) {
                    // Resets the view captured by this call rather than the weakly held one. Other
                    // states leave the GIF running and skip the callback.
                    stopVoice(voiceIv, voiceStopResId);
                    if (callback != null) {
                        callback.onBack(true);
                    }
                }
            });
        } catch (Exception e) {
            // A failure anywhere is only printed, for example the one a null voiceIv causes, and
            // the callback is never called.
            e.printStackTrace();
        }
    }

    public static void stopVoice(final ImageView voiceIv, int gifId) {
        try {
            // The stored reference is cleared even when voiceIv is null. The gifId argument is the
            // resource shown once the animation stops; playVoice passes its voiceStopResId.
            recycleIv();
            if(voiceIv == null){
                return;
            }
            Drawable imageDrawable = voiceIv.getDrawable();
            if (imageDrawable instanceof GifDrawable) {
                GifDrawable gifFromResource = (GifDrawable) imageDrawable;
                try {
                    if (gifFromResource.isRunning()) {
                        gifFromResource.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            voiceIv.setBackground(null);
            voiceIv.setImageResource(gifId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recycle() {
        stopVoice();
        if (voiceIvRef == null)
            return;

        // If the view has already been collected, nothing is stopped and the reference stays set
        // until the next playVoice or stopVoice clears it.
        final ImageView view = (ImageView) voiceIvRef.get();
        if (view == null)
            return;

        try {
            Drawable imageDrawable = view.getDrawable();
            if (imageDrawable instanceof GifDrawable) {
                GifDrawable gifFromResource = (GifDrawable) imageDrawable;
                if (gifFromResource.isRunning()) {
                    gifFromResource.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recycleIv();
    }

    private static void stopVoice() {
        BelvetiaRingToneHelper.Companion.getInstance().stopPlayVoice("语音签名");
    }

    private static void recycleIv() {
        if (voiceIvRef != null) {
            voiceIvRef.clear();
            voiceIvRef = null;
        }
    }

    public static void stopAnimation(ImageView imageView, int endImgId) {
        if (imageView == null)
            return;
        try {
            Drawable imageDrawable = imageView.getDrawable();
            // Unlike stopVoice, a view with no drawable is left as it is rather than set to
            // endImgId.
            if (imageDrawable == null) {
                return;
            }
            if (imageDrawable instanceof GifDrawable) {
                GifDrawable gifFromResource = (GifDrawable) imageDrawable;
                try {
                    if (gifFromResource.isRunning()) {
                        gifFromResource.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imageView.setBackground(null);
            imageView.setImageResource(endImgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
