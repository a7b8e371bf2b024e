/*
 * Builds a vertical, non-reversed LinearLayoutManager for a RecyclerView and reports a fixed
 * banner position of 4.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.manager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BelvetiaHomeFamilyLayoutManager(private val context: Context?, private val tabId: Int) {

    fun createLayoutManager(): RecyclerView.LayoutManager {
        // Both paths build the same manager, so the context check does not change the result.
        if(context == null){
            return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        return layoutManager
    }

    fun getBannerPos(): Int{
        return 4
    }
}
