package talnobex.belvetia.app.common.utils.decorate

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [hSpace] between the columns and [vSpace] between the rows: in a horizontal list to the right of every item
 * but the last, in a vertical one below it; in a grid each column gives up the same width.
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
            if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) outRect.right = hSpace
            else outRect.bottom = vSpace
        }
    }
}
