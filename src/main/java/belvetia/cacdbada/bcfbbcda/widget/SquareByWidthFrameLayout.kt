/*
 * A FrameLayout that measures its height from the width constraint instead of its own height
 * constraint.
 */
package belvetia.cacdbada.bcfbbcda.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 高度始终等于宽度的 FrameLayout。
 */
class SquareByWidthFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice drops the parent's height spec, so width EXACTLY 300 px
        // also yields 300 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
