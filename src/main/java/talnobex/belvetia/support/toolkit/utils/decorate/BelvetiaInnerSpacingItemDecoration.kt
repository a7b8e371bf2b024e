/*
 * Sets each item's offsets according to the layout manager. In grids it splits each column gap
 * between neighbours and adds a top gap from the second row on. In linear lists it puts a gap
 * before every item except the first. Other layout managers get no offsets.
 */
package talnobex.belvetia.support.toolkit.utils.decorate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 只在条目之间留间距（不含四周边缘）。spacing 为列间距，verticalSpacing 为行间距。
 */
class BelvetiaInnerSpacingItemDecoration(
    private val spacing: Int,
    private val verticalSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // GridLayoutManager extends LinearLayoutManager, so the grid case must be matched first.
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = lm.spanCount
                val lookup = lm.spanSizeLookup
                val column = lookup.getSpanIndex(position, spanCount)
                val spanSize = lookup.getSpanSize(position)
                // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20,
                // 10/10 and 20/0, so each inner gap totals 30 and the outer edges stay 0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + spanSize) * spacing / spanCount
                if (lookup.getSpanGroupIndex(position, spanCount) > 0) outRect.top = verticalSpacing
            }
            is LinearLayoutManager -> {
                if (position > 0) {
                    if (lm.orientation == RecyclerView.VERTICAL) outRect.top = verticalSpacing else outRect.left = spacing
                }
            }
        }
    }
}
