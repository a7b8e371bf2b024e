/*
 * Center-crops a bitmap to Glide's target size, then paints it through a BitmapShader into a
 * rounded rectangle whose corners follow the corner type. Glide calls transform for the pixels,
 * while updateDiskCacheKey, equals and hashCode are all built from the same type and radius pair,
 * so instances with matching values count as the same transformation.
 */
package talnobex.belvetia.chat.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops and rounds the corners that a BelvetiaGlideEnum names, by [radius] px.
 */
public class BelvetiaGlideRoundTransform extends BitmapTransformation {
    private final BelvetiaGlideEnum cornerType;
    private final int radius;

    public BelvetiaGlideRoundTransform(BelvetiaGlideEnum cornerType, int radius) {
        this.cornerType = cornerType;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The result has the cropped size, so the shader maps source pixels one to one, and
        // ARGB_8888 keeps an alpha channel for the area outside the rounded path.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        // ALL and TOP_HOME_ICON have no case of their own and fall to default, which rounds all
        // four corners.
        switch (cornerType) {
            case TOP: tl = tr = r; break;
            case BOTTOM: bl = br = r; break;
            case LEFT: tl = bl = r; break;
            case RIGHT: tr = br = r; break;
            case TOP_LEFT: tl = r; break;
            case TOP_RIGHT: tr = r; break;
            case BOTTOM_LEFT: bl = r; break;
            case BOTTOM_RIGHT: br = r; break;
            case EXCLUDE_TOP_RIGHT: tl = bl = br = r; break;
            case EXCLUDE_TOP_LEFT: tr = bl = br = r; break;
            case EXCLUDE_BOTTOM_RIGHT: tl = tr = bl = r; break;
            case EXCLUDE_BOTTOM_LEFT: tl = tr = br = r; break;
            default: tl = tr = br = bl = r; break;
        }
        Path path = new Path();
        // The radii array holds an x and a y radius per corner, clockwise from top left, with each
        // corner's value given twice for circular arcs; RIGHT with radius 8 gives
        // {0,0,8,8,8,8,0,0}.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the type or radius changes, or Glide's disk cache could
        // return a bitmap rounded another way.
        messageDigest.update(("BelvetiaGlideRoundTransform" + cornerType + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BelvetiaGlideRoundTransform
                && ((BelvetiaGlideRoundTransform) o).cornerType == cornerType
                && ((BelvetiaGlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("BelvetiaGlideRoundTransform" + cornerType + radius).hashCode();
    }
}
