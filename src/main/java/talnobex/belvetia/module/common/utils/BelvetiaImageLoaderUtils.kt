/*
 * Wraps the Glide-based loader in avatar and icon helpers that choose a placeholder, a shape, a
 * border and a priority, then build one options object per call. The avatar helpers resolve a
 * default avatar by sex when no placeholder is given, and forward to the circle or round helper at
 * HIGH priority. The plain icon helpers use NORMAL priority. Both loading helpers first check the
 * view's context and skip the load when its Activity is finishing or destroyed.
 */
package talnobex.belvetia.module.common.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment

import belvetia.module.common.R

import talnobex.belvetia.media.imageloader.BelvetiaGlideImageLoader
import talnobex.belvetia.image.loader.config.BelvetiaImageLoaderOptions
import talnobex.belvetia.image.loader.config.enum_.BelvetiaImageLoadPriority

object BelvetiaImageLoaderUtils {

    // 非0的占位值，不使用按性别的默认头像
    fun loadAvatarFrame(imageView: ImageView, path: Any) =
        loadAvatarRound(imageView, path, 0, 0f, Int.MIN_VALUE)

    /**
     * A placeHolderRes of 0 means the default is used: sex 0 picks the female circle avatar and
     * any other value picks the male one, so sex 2 gets male.
     */
    fun loadAvatarCircle(
        imageView: ImageView,
        path: Any,
        sex: Int,
        placeHolderRes: Int = 0,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0
    ) = loadCircleIcon(imageView, path, if (placeHolderRes == 0) getDefCircleAvatarBySex(sex) else placeHolderRes, borderWidth, borderColor, BelvetiaImageLoadPriority.HIGH)

    /**
     * The same zero rule applies, but getDefAvatarBySex maps only 1 and 0, so sex 2 with no
     * placeholder sends 0 on as the placeholder id.
     */
    fun loadAvatarRound(
        imageView: ImageView,
        path: Any,
        sex: Int,
        roundRadius: Float = 0f,
        placeHolderRes: Int = 0,
        borderWidth: Float = 0f,
        @ColorInt borderColor: Int = 0
    ) = loadRoundIcon(imageView, path, roundRadius, if (placeHolderRes == 0) getDefAvatarBySex(sex) else placeHolderRes, borderWidth, borderColor, BelvetiaImageLoadPriority.HIGH)

    fun loadIcon(imageView: ImageView, path: Any) = loadRoundIcon(imageView, path)

    /**
     * Int.MIN_VALUE replaces the default placeholder mipmap, so this call differs from loadIcon
     * only in the placeholder id sent to the loader.
     */
    fun loadIconNoBg(imageView: ImageView, path: Any) = loadRoundIcon(imageView, path, placeHolderRes = Int.MIN_VALUE)

    /**
     * The Number parameters accept Int or Float from callers and are converted with toFloat()
     * before being stored in the options.
     */
    fun loadCircleIcon(
        imageView: ImageView,
        path: Any?,
        placeHolderRes: Int = R.mipmap.common_default_placeholder_circle_ic,
        borderWidth: Number = 0f,
        @ColorInt borderColor: Int = 0,
        priority: BelvetiaImageLoadPriority = BelvetiaImageLoadPriority.NORMAL
    ) {
        val context = imageView.context
        if (!isAvailableContextForGlide(context)) return

        BelvetiaGlideImageLoader.loadImage(
            context, BelvetiaImageLoaderOptions(
                targetView = imageView, res = path, isCircle = true, placeholderResId = placeHolderRes,
                borderColor = borderColor, borderWidth = borderWidth.toFloat(), loadPriority = priority
            )
        )
    }

    /**
     * placeholder defaults to placeHolderRes and is the value actually sent as placeholderResId,
     * so a caller who names placeholder overrides placeHolderRes.
     */
    fun loadRoundIcon(
        imageView: ImageView,
        path: Any?,
        roundRadius: Number = 0f,
        placeHolderRes: Int = R.mipmap.common_default_placeholder_ic,
        borderWidth: Number = 0f,
        @ColorInt borderColor: Int = 0,
        priority: BelvetiaImageLoadPriority = BelvetiaImageLoadPriority.NORMAL,
        placeholder: Int = placeHolderRes
    ) {
        val context = imageView.context
        if (!isAvailableContextForGlide(context)) return;

        BelvetiaGlideImageLoader.loadImage(
            context, BelvetiaImageLoaderOptions(
                targetView = imageView, res = path, placeholderResId = placeholder, roundRadius = roundRadius.toFloat(),
                borderColor = borderColor, borderWidth = borderWidth.toFloat(), loadPriority = priority
            )
        )
    }

    fun clearMemoryCache(context: Context) = BelvetiaGlideImageLoader.clearMemoryCache(context)

    /**
     * Returns true for any context that is not an Activity, such as an application context, so
     * loads on such views always go ahead.
     */
    private fun isAvailableContextForGlide(context: Context): Boolean {
        when (context) {
            is Activity -> {
                return !context.isFinishing && !context.isDestroyed
            }
            is Fragment -> {
                return context.isAdded && !context.isDetached && !context.isRemoving;
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Used only for the round avatar, where unknown codes give 0 instead of falling back to male
     * as the circle variant does.
     */
    private fun getDefAvatarBySex(sex: Int) = when (sex) {
        1 -> R.mipmap.common_default_avatar_male_ic
        0 -> R.mipmap.common_default_avatar_female_ic
        else -> 0
    }

    private fun getDefCircleAvatarBySex(sex: Int) = if (sex == 0) {
        R.mipmap.common_default_avatar_female_circle_ic
    } else {
        R.mipmap.common_default_avatar_male_circle_ic
    }
}
