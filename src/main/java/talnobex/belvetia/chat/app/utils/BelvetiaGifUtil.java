/*
 * Plays animated GIFs in an ImageView with Glide, from a URL or a resource id, and stops or
 * releases the GIF currently shown. The show methods return early when the Activity is null or
 * finishing or the view is null, then load through the context from BelvetiaKBaseAgent rather than
 * the Activity. Both resource show methods call stop first; recycle also frees the drawable and
 * empties the view.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class BelvetiaGifUtil {

    /**
     * Runs the load through a listener so a failed GIF load falls back to GlideUtilNew.load with
     * the same URL.
     */
    public static void show2(final Activity context, final ImageView imageView, final String url) {
        if (context == null || context.isFinishing() || imageView == null) {
            return;
        }

        try {
            Glide.with(BelvetiaKBaseAgent.Companion.getContext())
                    .asGif()
                    .load(url)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // The fallback is posted through BelvetiaZyBaseAgent.HANDLER instead
                            // of running inside Glide's failure callback.
                            BelvetiaZyBaseAgent.HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    GlideUtilNew.load(imageView, url);
                                }
                            });
                            // Returning false lets Glide finish its own failure handling on the
                            // target as well.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Activity context, final ImageView imageView, final int res) {
        if (context == null || context.isFinishing() || imageView == null) {
            return;
        }

        try {
            // Halts the GIF already showing before the new one replaces it.
            stop(imageView);
            Glide.with(BelvetiaKBaseAgent.Companion.getContext())
                    .asGif()
                    .load(res)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Activity context, final ImageView imageView, final int res, final int loopCount) {
        if (context == null || context.isFinishing() || imageView == null) {
            return;
        }
        stop(imageView);
        // Loaded without asGif and into a SimpleTarget, so only a GifDrawable result is shown; any
        // other drawable is dropped and the view keeps its old content. Unlike the other show
        // methods, this call has no try around it.
        Glide.with(BelvetiaKBaseAgent.Companion.getContext())
                .load(res)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable drawable, Transition<? super Drawable> transition) {


                        try {
                            if (drawable instanceof GifDrawable) {
                                // In Glide, -1 loops forever and 0 keeps the file's own count;
                                // other values below 1 throw, which the catch absorbs before the
                                // view changes.
                                GifDrawable gifDrawable = (GifDrawable) drawable;
                                // 设置循环播放次数
                                gifDrawable.setLoopCount(loopCount);
                                // 重新播放
                                imageView.setImageDrawable(drawable);
                                // 播放
                                gifDrawable.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only a running GifDrawable is stopped; any other drawable, or a view with none, is left
     * alone.
     */
    public static void stop(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the view shows a GifDrawable; otherwise even the background stays.
     */
    public static void recycle(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
                // Callbacks are cleared and the view emptied before recycle, so the view no longer
                // holds a drawable whose frames are freed.
                gifDrawable.clearAnimationCallbacks();
                imageView.setImageDrawable(null);
                gifDrawable.recycle();
                imageView.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
