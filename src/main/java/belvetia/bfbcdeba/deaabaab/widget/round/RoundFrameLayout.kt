/*
 * FrameLayout whose rounded background is built by BelvetiaRoundViewDelegate from its attributes.
 * onMeasure can force a square, and onLayout refreshes the background once the final height is
 * known.
 */
package belvetia.bfbcdeba.deaabaab.widget.round

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import talnobex.belvetia.bfbcdeba.deaabaab.widget.round.BelvetiaRoundViewDelegate

/**
 * FrameLayout with a rounded, optionally gradient, stroked and pressed background set from the
 * RoundTextView attributes (rv_*), kept by its delegate.
 */
open class RoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val delegate = BelvetiaRoundViewDelegate(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square mode takes effect only after an earlier layout has given a nonzero width and
        // height. Both sides then become the larger one, so 80×48 is measured as 80×80.
        if (delegate.isWidthHeightEqual && width > 0 && height > 0) {
            val max = Math.max(width, height)
            val measureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
            super.onMeasure(measureSpec, measureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isRadiusHalfHeight) {
            // For a pill shape, the radius is half the height in dp: 90 px at density 3 gives 45
            // px, rounded to 15 dp.
            delegate.setCornerRadius(pxToDp(height / 2))
        } else {
            delegate.setBgSelector()
        }
    }

    private fun pxToDp(px: Int): Int = (px / resources.displayMetrics.density + 0.5f).toInt()
}
