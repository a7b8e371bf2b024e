package talnobex.belvetia.app.common.utils.decorate

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [hSpace] to the right of every item but the last and [vSpace] below every item but the last.
 */
class BelvetiaSpaceItemDecoration(private val hSpace: Int, private val vSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != last) {
            outRect.right = hSpace
            outRect.bottom = vSpace
        }
    }
}
