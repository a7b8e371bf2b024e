/*
 * Holds one visitors header view; update and click calls reach only the view last built by
 * createVisitorsHeader and do nothing before it runs.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.manager

import android.content.Context
import android.view.View

import belvetia.baaecfeb.ecafbacu.widget.BelvetiaVisitorsHeaderView

import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click

class VisitorsHeaderManagerImpl {

    private var view: BelvetiaVisitorsHeaderView? = null

    fun createVisitorsHeader(context: Context?): View? {

        if (context == null) {
            return null
        }

        // Each call replaces the held view, so headers built earlier stop receiving updates.
        view = BelvetiaVisitorsHeaderView(context)

        return view
    }

    fun updateInfo(count: Int, newCount: Int) {
        view?.updateInfo(count, newCount)
    }

    /**
     * The pair's first value is passed as count and its second as newCount.
     */
    fun updateVisitors(visitors: Pair<Int, Int>) = updateInfo(visitors.first, visitors.second)

    fun setOnClickListener(action: () -> Unit) {
        view?.click {
            action()
        }
    }
}
