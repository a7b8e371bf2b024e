/*
 * Loads an image path or URL as a bitmap through Glide and hands the bitmap to a callback together
 * with the same path. The load uses Glide's memory cache and caches both source and decoded data
 * on disk.
 */
package talnobex.belvetia.chat.base.manager;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BelvetiaLoadImageUtil {
    private static HashMap cacheIconDataList = new HashMap();
    private static HashMap cacheBannerDataList = new HashMap();
    private static List loadIconList = new ArrayList();


    /**
     * The callback runs only when Glide reports a ready resource, so a failed load never calls it.
     * The target is anonymous, so the request is tied to the context from BelvetiaKBaseAgent
     * rather than to a view.
     */
    public static void load(String imgPath, BelvetiaCallbackBitmap callbackBitmap) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(BelvetiaKBaseAgent.Companion.getContext())
                .asBitmap()
                .load(imgPath)
                .skipMemoryCache(false))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        if (callbackBitmap != null) {
                            callbackBitmap.onBack((Bitmap) resource, imgPath);
                        }
                    }
                });
    }



}
