/*
 * Multi-type list adapter. Subclasses choose the binding for each viewType in
 * createViewBindingHolder, usually through inflaterViewBinding. convert casts the holder back and
 * passes its item view type to convertItem, so creation and binding branch on the same type
 * values.
 */
package belvetia.badabcfd.dbbfecad.base.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import androidx.viewbinding.ViewBinding
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingHolder
abstract class BelvetiaBaseViewBindingMultiAdapter<T : MultiItemEntity>(data: MutableList<T>? = null) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BelvetiaBaseViewBindingHolder {
        // Every holder a subclass returns must be a BelvetiaBaseViewBindingHolder, since convert
        // casts to it unconditionally.
        return createViewBindingHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        convert(holder as BelvetiaBaseViewBindingHolder, item)
    }

    abstract fun createViewBindingHolder(parent: ViewGroup, viewType: Int): BelvetiaBaseViewBindingHolder

    protected open fun convert(holder: BelvetiaBaseViewBindingHolder, item: T) {
        // itemViewType is the type this holder was created for, matching the viewType seen in
        // createViewBindingHolder.
        convertItem(holder.itemViewType, holder, item)
    }

    abstract fun convertItem(viewType: Int, holder: BelvetiaBaseViewBindingHolder, item: T)

    fun inflaterViewBinding(
        inflaterBinding: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
        parent: ViewGroup
    ): BelvetiaBaseViewBindingHolder {
        return inflaterBinding.invoke(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .run {
                // Like the single-type adapter, inflates without attaching to parent and wraps the
                // binding's root.
                BelvetiaBaseViewBindingHolder(root, this)
            }
    }
}
