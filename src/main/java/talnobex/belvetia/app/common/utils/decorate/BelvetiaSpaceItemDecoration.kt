package talnobex.belvetia.app.common.utils.decorate

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [hSpace] to the right of every item but the last and [vSpace] below every item but the last. In a grid
 * [hSpace] lies between the columns and [vSpace] between the rows, each column giving up the same width.
 */
class BelvetiaSpaceItemDecoration(private val hSpace: Int, private val vSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (columns > 1) {
            val column = position % columns
            outRect.left = column * hSpace / columns
            outRect.right = hSpace - (column + 1) * hSpace / columns
            if (position / columns < last / columns) outRect.bottom = vSpace
        } else if (position != last) {
            outRect.right = hSpace
            outRect.bottom = vSpace
        }
    }
}
