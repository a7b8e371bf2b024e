/*
 * Creates RecyclerView layout managers in one place: vertical and horizontal lists use
 * BelvetiaWrapContentLinearLayoutManager, grids a plain GridLayoutManager. @JvmStatic lets Java
 * code call these as static methods.
 */
package talnobex.belvetia.chat.base.manager

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belvetia.app.main.manager.BelvetiaWrapContentLinearLayoutManager

object BelvetiaLayoutManagerUtil {

    @JvmStatic
    fun getVerticalLinearLayoutManager(context: Context?): LinearLayoutManager {
        return BelvetiaWrapContentLinearLayoutManager(context)
    }

    @JvmStatic
    fun getHorizontalLinearLayoutManager(context: Context?): LinearLayoutManager {
        // false keeps items in normal left-to-right order rather than reversed.
        return BelvetiaWrapContentLinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL, false
        )
    }

    @JvmStatic
    fun getGridLayoutManager(context: Context?, spanCount: Int): GridLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

}
