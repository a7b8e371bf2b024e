package talnobex.belvetia.chat.base.manager

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belvetia.app.main.manager.BelvetiaWrapContentLinearLayoutManagerFbbfceaf

object BelvetiaLayoutManagerUtil {

    @JvmStatic
    fun getVerticalLinearLayoutManager(context: Context?): LinearLayoutManager {
        return BelvetiaWrapContentLinearLayoutManagerFbbfceaf(context)
    }

    @JvmStatic
    fun getHorizontalLinearLayoutManager(context: Context?): LinearLayoutManager {
        return BelvetiaWrapContentLinearLayoutManagerFbbfceaf(
            context,
            RecyclerView.HORIZONTAL, false
        )
    }

    @JvmStatic
    fun getGridLayoutManager(context: Context?, spanCount: Int): GridLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

}
