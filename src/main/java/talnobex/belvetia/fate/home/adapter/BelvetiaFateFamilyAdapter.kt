/*
 * Factory that returns a new BelvetiaFateHomeFamilyAdapter on each call, exposed only as a loosely
 * typed BaseQuickAdapter.
 */
package talnobex.belvetia.fate.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BelvetiaFateFamilyAdapter {


    fun createAdapter(): BaseQuickAdapter<out Any, out BaseViewHolder> {
        return BelvetiaFateHomeFamilyAdapter()
    }
}
