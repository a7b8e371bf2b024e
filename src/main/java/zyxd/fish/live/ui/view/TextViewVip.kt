/*
 * Draws a TextView's text in a horizontal two-colour gradient that is rebuilt on each size change;
 * subclasses recolour it by overriding gradientColors.
 */
package zyxd.fish.live.ui.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Nickname of a VIP user: the text is drawn in a left-to-right gold gradient.
 */
open class TextViewVip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    protected open val gradientColors: IntArray = intArrayOf(0xFFFFB432.toInt(), 0xFFFF7A00.toInt())

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the measured text width, floored at 1 pixel so empty text still
        // yields a non-degenerate shader.
        val textWidth = paint.measureText(text.toString()).coerceAtLeast(1f)
        paint.shader = LinearGradient(0f, 0f, textWidth, 0f, gradientColors, null, Shader.TileMode.CLAMP)
    }
}
