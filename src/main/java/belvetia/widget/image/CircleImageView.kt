/*
 * Draws the image clipped to the largest circle centred in the view, then optionally strokes a
 * border ring inside that circle. Setting borderWidth or borderColor triggers a redraw. A width of
 * 0 draws no ring.
 */
package belvetia.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView drawn as a circle, with an optional border ring.
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // Uses the shorter side; for example, a 100x60 view gets radius 30 centred at (50, 30).
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        // The path is rebuilt on every draw, because the view size can change between frames.
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        // Drawn after restore, so the ring is not clipped. A radius reduced by half the width
        // keeps the stroke's outer edge exactly on the clip circle.
        if (borderWidth > 0f) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
        }
    }
}
