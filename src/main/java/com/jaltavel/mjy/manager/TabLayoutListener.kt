/*
 * One-shot layout callback: on the first global layout, when the container has its measured width,
 * it unregisters itself and has the manager load tab items at a quarter of that width minus 6.
 */
package com.jaltavel.mjy.manager

import android.view.ViewTreeObserver
import android.widget.LinearLayout

class TabLayoutListener(private val container: LinearLayout, private val manager: BelvetiaMineFragmentManager) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // For example, a width of 400 gives 400 / 4 - 6 = 94. Integer division drops any
        // remainder.
        manager.loadTabItem(container, (container.measuredWidth / 4) - 6)
    }
}
