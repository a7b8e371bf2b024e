package talnobex.belvetia.media.imageloader.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 圆角并描边：radiusArray 为左上、右上、右下、左下四个圆角半径（px），borderWidth / borderColor 为边线
 */
class BelvetiaRoundedBorderCornersTransformation(
    private val radiusArray: FloatArray,
    private val borderWidth: Float,
    private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val radii = FloatArray(8)
        for (i in 0 until 4) {
            val r = radiusArray.getOrElse(i) { 0f }
            radii[i * 2] = r
            radii[i * 2 + 1] = r
        }
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(bitmap)
        canvas.drawPath(path, paint)
        if (borderWidth > 0) {
            val half = borderWidth / 2f
            val borderPath = Path()
            borderPath.addRoundRect(RectF(half, half, width - half, height - half), radii, Path.Direction.CW)
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = borderWidth
            border.color = borderColor
            canvas.drawPath(borderPath, border)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID${radiusArray.contentToString()}$borderWidth$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is BelvetiaRoundedBorderCornersTransformation && other.radiusArray.contentEquals(radiusArray) &&
            other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = ID.hashCode() + radiusArray.contentHashCode() * 31 + borderWidth.hashCode() * 17 + borderColor

    companion object {
        private const val ID = "talnobex.belvetia.media.imageloader.transform.BelvetiaRoundedBorderCornersTransformation"
    }
}
