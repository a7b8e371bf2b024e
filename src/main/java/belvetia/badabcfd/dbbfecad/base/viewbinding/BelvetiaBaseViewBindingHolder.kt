/*
 * View holder that keeps the ViewBinding its item view was inflated from, so adapters can reach
 * the typed views again when binding data.
 */
package belvetia.badabcfd.dbbfecad.base.viewbinding

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import androidx.viewbinding.ViewBinding

class BelvetiaBaseViewBindingHolder(view: View, val viewBinding: ViewBinding) : BaseViewHolder(view) {

    val binding: ViewBinding
        get() = viewBinding

    @Suppress("UNCHECKED_CAST")
    @JvmName("castViewBinding")
    fun <VB : ViewBinding> getViewBinding(): VB = viewBinding as VB

}
