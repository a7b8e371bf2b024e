/*
 * Builds a row of TextView tabs inside a LinearLayout, one for each title, and links them to a
 * ViewPager in both directions. A tap on a tab sets the pager's current item. The pager's
 * page-selected listener restyles every tab and then calls onSelect, so the chosen tab is bold, in
 * the selected colour and underlined. Each call clears the strip's old children first, but it also
 * adds one more page-change listener to the pager.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

/**
 * Fills a tab strip with one title per page of a pager: the selected title is bold in its colour
 * and underlined, a tap selects the page, and a page change selects the tab.
 */
object MagicIndicatorUtil {

    @JvmStatic
    fun initMagicIndicator(
        context: Context,
        tabStrip: LinearLayout,
        viewPager: ViewPager,
        backgroundRes: Int,
        tabWeight: Float,
        adjustMode: Boolean,
        titles: List<String>,
        textSize: Float,
        normalColorRes: Int,
        selectedColorRes: Int,
        indicatorColorRes: Int,
        indicatorHeightDp: Int,
        indicatorWidthDp: Int,
        onSelect: (Int) -> Unit
    ) {
        val density = context.resources.displayMetrics.density
        val normalColor = ContextCompat.getColor(context, normalColorRes)
        val selectedColor = ContextCompat.getColor(context, selectedColorRes)
        val indicatorColor = ContextCompat.getColor(context, indicatorColorRes)
        tabStrip.removeAllViews()
        tabStrip.orientation = LinearLayout.HORIZONTAL
        tabStrip.setBackgroundResource(backgroundRes)
        val tabs = titles.mapIndexed { index, title ->
            TextView(context).apply {
                text = title
                this.textSize = textSize
                gravity = Gravity.CENTER
                // The bottom padding is the indicator height in pixels, with a floor of 2 dp. For
                // example, 1 dp at density 3 becomes 2 dp, which is 6 px. Each side gets half the
                // indicator width, so 20 dp at density 3 gives 30 px of padding on the left and 30
                // px on the right.
                val h = (indicatorHeightDp.coerceAtLeast(2) * density).toInt()
                setPadding((indicatorWidthDp * density / 2).toInt(), 0, (indicatorWidthDp * density / 2).toInt(), h)
                setOnClickListener {
                    // Setting the pager to the page it already shows fires no page-selected event,
                    // so a re-tap calls onSelect here directly. A tap on a different page reaches
                    // onSelect through the listener below.
                    val wasCurrent = viewPager.currentItem == index
                    viewPager.currentItem = index
                    if (wasCurrent) onSelect(index)
                }
                // In adjust mode each tab gets zero width and tabWeight, so the tabs share the
                // strip's width by weight. Otherwise each tab is as wide as its text.
                val lp = if (adjustMode) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, tabWeight)
                else LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                tabStrip.addView(this, lp)
            }
        }
        val select = { selected: Int ->
            tabs.forEachIndexed { i, tv ->
                tv.setTextColor(if (i == selected) selectedColor else normalColor)
                tv.typeface = if (i == selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                tv.paint.isUnderlineText = i == selected
                if (i == selected) tv.paint.color = indicatorColor
                tv.invalidate()
            }
        }
        // Styles the page that is showing now, because no page-selected event fires for it.
        // onSelect is not called for this initial page.
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
                onSelect(position)
            }
        })
    }
}
