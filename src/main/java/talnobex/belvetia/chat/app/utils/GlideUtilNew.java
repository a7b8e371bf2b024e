/*
 * Each view load first passes canLoad, which drops the call when the view's page is finishing or
 * destroyed, then request, which hands Glide the path AppUtils.getCompletePath makes from the url.
 * The placeholder variants use one resource as both placeholder and error image, and the Icon
 * variants pick that resource by the user's gender. Loads without a view use the context from
 * BelvetiaKBaseAgent and answer through the two callback interfaces. Tips icons go into one static
 * map keyed by source, which getTipsBg reads and clearCache empties along with Glide's caches.
 */
package talnobex.belvetia.chat.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltavel.mjy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Image loading over Glide: plain, without placeholder, circle, rounded corners, and the small
 * tips icons of chat messages that are kept once downloaded.
 */
public abstract class GlideUtilNew {

    public interface CallBackDrawable {
        void callBack(Drawable drawable);
    }

    /**
     * url is the value given to loadPicture, not the completed path, and a width and height of 0
     * mean the load failed.
     */
    public interface CallBackPicture {
        void onBack(String url, int width, int height);
    }

    /**
     * Static, so icons stay until clearCache runs; there is one entry per source, and a later
     * download of the same source replaces it.
     */
    private static final Map<String, Drawable> tipsIcons = new HashMap<>();

    /** False when the view or its page is gone, so nothing is loaded. */
    private static boolean canLoad(ImageView view) {
        if (view == null) return false;
        Context context = view.getContext();
        // Glide throws IllegalArgumentException when a load starts for a destroyed activity, which
        // this check avoids.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any other context, such as an application context, is only checked for null.
        return context != null;
    }

    /**
     * Glide.with(view) binds the request to the fragment or activity holding the view, so Glide
     * pauses and clears it with that page.
     */
    private static RequestBuilder<Drawable> request(ImageView view, String url) {
        return Glide.with(view).load(AppUtils.getCompletePath(url));
    }

    private static int circlePlaceholder() {
        // A gender value of 0 picks the first resource and any other value the second;
        // rectPlaceholder below follows the same rule.
        return AppUtils.getMyGender() == 0 ? R.mipmap.lljytcbl_iv_bg_circle_boy : R.mipmap.lljytcbl_iv_bg_circle_girl;
    }

    private static int rectPlaceholder() {
        return AppUtils.getMyGender() == 0 ? R.mipmap.lljytcbl_iv_bg_rect_boy : R.mipmap.lljytcbl_iv_bg_rect_girl;
    }

    public static void load(ImageView view, String url) {
        if (!canLoad(view)) return;
        request(view, url).into(view);
    }

    public static void load(ImageView view, String url, int placeholder) {
        if (!canLoad(view)) return;
        // An empty url shows the placeholder at once without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        request(view, url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadNoBg(ImageView view, String url) {
        if (!canLoad(view)) return;
        // dontAnimate drops Glide's transition, so the image appears without a fade.
        request(view, url).dontAnimate().into(view);
    }

    public static void loadIcon(ImageView view, String url) {
        if (!canLoad(view)) return;
        int placeholder = rectPlaceholder();
        request(view, url).centerCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadCircle(ImageView view, String url) {
        if (!canLoad(view)) return;
        request(view, url).circleCrop().into(view);
    }

    public static void loadCircle(ImageView view, String url, int placeholder) {
        if (!canLoad(view)) return;
        request(view, url).circleCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadCircleIcon(ImageView view, String url) {
        loadCircle(view, url, circlePlaceholder());
    }

    /** Corners of [radius] dp on the [corner] side(s). */
    public static void loadRound(ImageView view, String url, BelvetiaGlideEnum corner, int radius) {
        if (!canLoad(view)) return;
        RequestOptions options = BelvetiaGlideOptions.getOption(corner, AppUtils.dip2px(radius));
        request(view, url).apply(options).into(view);
    }

    public static void loadRound(ImageView view, String url, BelvetiaGlideEnum corner, int radius, int placeholder) {
        if (!canLoad(view)) return;
        RequestOptions options = BelvetiaGlideOptions.getOption(corner, AppUtils.dip2px(radius));
        request(view, url).apply(options).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadRoundIcon(ImageView view, String url, BelvetiaGlideEnum corner, int radius) {
        loadRound(view, url, corner, radius, rectPlaceholder());
    }

    /** Size of a picture, told once it is downloaded. */
    public static void loadPicture(String url, CallBackPicture callBack) {
        Glide.with(BelvetiaKBaseAgent.Companion.getContext()).asBitmap().load(AppUtils.getCompletePath(url))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Only the dimensions are read, and the bitmap itself is not kept.
                        if (callBack != null) callBack.onBack(url, resource.getWidth(), resource.getHeight());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callBack != null) callBack.onBack(url, 0, 0);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /** The tips icon of [source] when it was downloaded before, else null. */
    public static Drawable getTipsBg(String source, int width) {
        if (TextUtils.isEmpty(source)) return null;
        Drawable drawable = tipsIcons.get(source);
        // setBounds changes the one shared cached drawable, so width 40 sets bounds 0,0,40,40 for
        // every place that uses it, until the next call.
        if (drawable != null) drawable.setBounds(0, 0, width, width);
        return drawable;
    }

    /** Downloads the tips icon of [source] at [width] px, keeps it and hands it over. */
    public static void downloadTipsIcon(String source, int width, CallBackDrawable callBack) {
        if (TextUtils.isEmpty(source)) return;
        // There is no failure handler, so a failed download neither calls back nor fills the map,
        // and getTipsBg keeps returning null for that source.
        Glide.with(BelvetiaKBaseAgent.Companion.getContext()).load(AppUtils.getCompletePath(source))
                .into(new CustomTarget<Drawable>(width, width) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, width, width);
                        tipsIcons.put(source, resource);
                        if (callBack != null) callBack.callBack(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public static void preload(String path) {
        if (TextUtils.isEmpty(path)) return;
        // Only fills Glide's caches, so a later load of the same path can be served from them.
        Glide.with(BelvetiaKBaseAgent.Companion.getContext()).load(AppUtils.getCompletePath(path)).preload();
    }

    public static void clearCache(Context context) {
        // Glide needs clearMemory on the main thread and clearDiskCache off it, hence the new
        // thread; clearCache itself must run on the main thread.
        Glide.get(context).clearMemory();
        tipsIcons.clear();
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
