/*
 * Shows a full-size ViewPager2 with two optional overlay indicators and an optional auto-advance.
 * The page-change callback added in init drives both indicators: the first gets the absolute
 * position, and the gift indicator gets the position relative to the current tab's first page.
 * resetIndicator and that callback share currentPage, lastPage and three flags that tell whether a
 * call falls inside a selection or comes before the next one.
 */
package com.jaltavel.mjy.ui.family.gift

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import belvetia.im.sdk.gift.IMGiftIndicatorView
import com.to.aboomy.pager2banner.Indicator
import com.to.aboomy.pager2banner.IndicatorView

/**
 * Pages of the family gift panel. The indicator follows all pages; the gift indicator follows the
 * pages of the current tab, whose page count is set with resetIndicator.
 */
open class FamilyGiftBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val viewPager2 = ViewPager2(context)
    private var indicator: Indicator? = null
    private var giftIndicator: IMGiftIndicatorView? = null
    private var autoPlay = true
    private var tabPageCount = 0
    private var tabFirstPage = 0
    private var lastPage = 0
    private var currentPage = 0
    private var selecting = false
    private var tabSetThisPage = false
    private var pendingTabStart = false

    /**
     * Advances one page and wraps after the last one, so item 3 of 4 goes to 0. It reposts itself
     * every 3000 ms and stops once autoPlay is off or the adapter has one page or none.
     */
    private val autoPlayTask = object : Runnable {
        override fun run() {
            val count = viewPager2.adapter?.itemCount ?: 0
            if (autoPlay && count > 1) {
                viewPager2.currentItem = (viewPager2.currentItem + 1) % count
                postDelayed(this, 3000)
            }
        }
    }

    init {
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // selecting is true only while the first indicator handles the position, so a
                // resetIndicator call made from inside that handler takes the in-selection branch.
                selecting = true
                tabSetThisPage = false
                currentPage = position
                if (pendingTabStart) {
                    tabFirstPage = position
                    pendingTabStart = false
                    tabSetThisPage = true
                }
                (indicator as? IndicatorView)?.onPageSelected(position)
                selecting = false
                // lastPage is set only after the indicator call, so during that call it still
                // holds the previous page for resetIndicator's direction check.
                lastPage = position
                // Clamped to the tab's range, and an empty tab gives 0: tabFirstPage 5,
                // tabPageCount 3 and position 9 give 4, which is clamped to 2.
                val inTab = (position - tabFirstPage).coerceIn(0, (tabPageCount - 1).coerceAtLeast(0))
                giftIndicator?.onPageSelected(inTab)
            }
        })
    }

    fun getViewPager2(): ViewPager2 = viewPager2

    fun setIndicator(indicator: Indicator) {
        this.indicator?.let { removeView(it.view) }
        this.indicator = indicator
        addView(indicator.view, indicator.params)
    }

    fun setGiftIndicator(indicator: IMGiftIndicatorView) {
        giftIndicator?.let { removeView(it) }
        giftIndicator = indicator
        addView(indicator, indicator.params)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        // Cancelling first keeps repeated calls from queuing several ticks.
        removeCallbacks(autoPlayTask)
        if (autoPlay) postDelayed(autoPlayTask, 3000)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        viewPager2.adapter = adapter
        // The count is read from the adapter now, so an indicator set afterwards is not given a
        // count here.
        indicator?.initIndicatorCount(adapter.itemCount)
    }

    /**
     * The current tab has tabCount pages. Called while a page is being selected, that page is the
     * tab's first page (moving forward) or its last (moving back); called otherwise, the next page
     * selected is the tab's first.
     */
    fun resetIndicator(tabCount: Int) {
        tabPageCount = tabCount
        giftIndicator?.initIndicatorCount(tabCount)
        if (selecting) {
            if (!tabSetThisPage) {
                // Moving back to page 7 with tabCount 3 makes page 5 the first page, and the
                // result never drops below 0.
                tabFirstPage = if (currentPage >= lastPage) currentPage else (currentPage - tabCount + 1).coerceAtLeast(0)
                tabSetThisPage = true
            }
        } else {
            pendingTabStart = true
        }
    }

    override fun onDetachedFromWindow() {
        // Auto-advance resumes only on a later setAutoPlay call.
        removeCallbacks(autoPlayTask)
        super.onDetachedFromWindow()
    }
}
