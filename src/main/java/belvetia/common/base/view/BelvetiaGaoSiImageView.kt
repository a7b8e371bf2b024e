package belvetia.common.base.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * An image view for blurred (Gaussian-like) backgrounds: builds a blurred bitmap from a picture
 * address or a bitmap (off the main thread), and can lay a colour mask over it.
 */
class BelvetiaGaoSiImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var maskColor = 0
    private var maskShown = false

    /** Loads [url] (blocking; call off the main thread) and blurs it by [radius]; null when it can't be loaded. */
    fun getBitmap(url: String?, radius: Float): Bitmap? {
        val glide = Glide.with(context.applicationContext)
        val target = glide.asBitmap().load(url).submit()
        try {
            val source = runCatching { target.get() }
                .getOrNull() ?: return null
            val blurred = setGaussblur(source, radius)
            return if (blurred === source) source.copy(source.config ?: Bitmap.Config.ARGB_8888, false) else blurred
        } finally {
            glide.clear(target)
        }
    }

    /** A blurred copy of [bitmap]: shrunk by about [radius] and scaled back with filtering. */
    fun setGaussblur(bitmap: Bitmap?, radius: Float): Bitmap? {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return bitmap
        val factor = radius.coerceIn(1f, 25f)
        val w = (bitmap.width / factor).toInt().coerceAtLeast(1)
        val h = (bitmap.height / factor).toInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    fun setMaskColor(color: Int) {
        maskColor = color
        invalidate()
    }

    fun showMask() {
        maskShown = true
        invalidate()
    }

    fun dismissMask() {
        maskShown = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskShown && maskColor != 0) canvas.drawColor(maskColor)
    }
}
