package talnobex.belvetia.lib.common.utils.decorate

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: [columnSpace] between the columns, [rowSpace] between the rows and [topSpace]
 * above the first row.
 */
class BelvetiaGridItemSpaceDecoration(
    private val spanCount: Int,
    private val columnSpace: Int,
    private val topSpace: Int,
    private val rowSpace: Int
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, columnSpace: Int, rowSpace: Int) : this(spanCount, columnSpace, 0, rowSpace)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // Each item gives up an equal share, so all columns keep the same width.
        outRect.left = column * columnSpace / spanCount
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount
        outRect.top = if (position < spanCount) topSpace else rowSpace
    }
}
