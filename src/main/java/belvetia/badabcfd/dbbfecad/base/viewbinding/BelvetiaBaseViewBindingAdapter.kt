/*
 * Single-type list adapter on BaseQuickAdapter whose item views come from a ViewBinding inflate
 * function. onCreateDefViewHolder inflates one binding per holder and keeps it inside a
 * BelvetiaBaseViewBindingHolder. convert later casts that holder back and passes its binding,
 * typed as VB, to the subclass's convertItem.
 */
package belvetia.badabcfd.dbbfecad.base.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import androidx.viewbinding.ViewBinding
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
// Layout id 0: item views are inflated through inflaterBinding instead.
abstract class BelvetiaBaseViewBindingAdapter<VB : ViewBinding, T>(
    private val inflaterBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    /**
     * Every holder this adapter creates is a BelvetiaBaseViewBindingHolder, and the cast in
     * convert depends on that.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BelvetiaBaseViewBindingHolder {
        // attachToParent is false because RecyclerView adds item views itself; passing true would
        // add the view to parent here.
        return inflaterBinding.invoke(LayoutInflater.from(parent.context), parent, false)
            .run {
                BelvetiaBaseViewBindingHolder(root, this)
            }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        convert(holder as BelvetiaBaseViewBindingHolder, item)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun convert(holder: BelvetiaBaseViewBindingHolder, item: T) {
        // The unchecked cast holds because every binding stored in a holder came from
        // inflaterBinding, which returns VB.
        convertItem(holder.binding as VB, holder, item)
    }

    abstract fun convertItem(viewBinding: VB, holder: RecyclerView.ViewHolder, item: T)
}
