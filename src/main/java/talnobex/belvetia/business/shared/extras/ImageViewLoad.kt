/*
 * Loads a URL into an ImageView through Glide, building one request that may get a placeholder and
 * a centre crop with rounded corners before it is bound to the view.
 */
package talnobex.belvetia.business.shared.extras

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum

/**
 * 用 Glide 加载图片；radius（dp）大于 0 时按 corner 指定的角裁圆角，placeholder 为占位/失败图。
 */
fun ImageView.load(
    url: String?,
    radius: Int = 0,
    placeholder: Int = 0,
    corner: BelvetiaGlideEnum = BelvetiaGlideEnum.ALL
) {
    var request = Glide.with(this).load(url)
    if (placeholder != 0) {
        // 0 means no placeholder or error image at all.
        request = request.placeholder(placeholder).error(placeholder)
    }
    if (radius > 0) {
        // Converts dp to pixels as a float with no rounding: 5 at density 2.75 gives 13.75.
        val r = radius * resources.displayMetrics.density
        // Each list is top-left, top-right, bottom-right, bottom-left, the argument order of
        // GranularRoundedCorners; ALL and any value not listed round every corner.
        val (tl, tr, br, bl) = when (corner) {
            BelvetiaGlideEnum.TOP -> listOf(r, r, 0f, 0f)
            BelvetiaGlideEnum.BOTTOM -> listOf(0f, 0f, r, r)
            BelvetiaGlideEnum.LEFT -> listOf(r, 0f, 0f, r)
            BelvetiaGlideEnum.RIGHT -> listOf(0f, r, r, 0f)
            BelvetiaGlideEnum.TOP_LEFT -> listOf(r, 0f, 0f, 0f)
            BelvetiaGlideEnum.TOP_RIGHT -> listOf(0f, r, 0f, 0f)
            BelvetiaGlideEnum.BOTTOM_LEFT -> listOf(0f, 0f, 0f, r)
            BelvetiaGlideEnum.BOTTOM_RIGHT -> listOf(0f, 0f, r, 0f)
            BelvetiaGlideEnum.EXCLUDE_TOP_RIGHT -> listOf(r, 0f, r, r)
            BelvetiaGlideEnum.EXCLUDE_TOP_LEFT -> listOf(0f, r, r, r)
            BelvetiaGlideEnum.EXCLUDE_BOTTOM_RIGHT -> listOf(r, r, 0f, r)
            BelvetiaGlideEnum.EXCLUDE_BOTTOM_LEFT -> listOf(r, r, r, 0f)
            else -> listOf(r, r, r, r)
        }
        // Cropping runs first, so the corners are cut on the cropped image.
        request = request.transform(CenterCrop(), GranularRoundedCorners(tl, tr, br, bl))
    }
    request.into(this)
}
