/*
 * ViewPager2 transformer that reads the pager's orientation on every call, so it works either way.
 * Pages in [-1, 0] are reset to normal, while a page in (0, 1] is shifted back against the scroll
 * so it stays put as it fades and shrinks.
 */
package talnobex.com.zysj.mjy.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * ViewPager2 的纵深翻页效果：离开的一页留在原处淡出并缩小，进入的一页正常滑入。
 */
class BelvetiaDepthPageTransformer2(private val viewPager2: ViewPager2) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val horizontal = viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL
        when {
            // Pages more than one page away are only hidden.
            position < -1 || position > 1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.translationY = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1 - position
                if (horizontal) page.translationX = page.width * -position else page.translationY = page.height * -position
                // At position 0.5, scale is 0.875 and alpha is 0.5.
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }

    private companion object {
        const val MIN_SCALE = 0.75f
    }
}
