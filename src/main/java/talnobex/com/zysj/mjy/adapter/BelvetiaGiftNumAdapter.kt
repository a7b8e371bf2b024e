/*
 * Shows each integer from the list in tv_count and registers gift_num_item as a child click view,
 * so taps on a row are reported through the adapter's child-click listener.
 */
package talnobex.com.zysj.mjy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

/**
 * @Description 礼物数量adapter
 */
class BelvetiaGiftNumAdapter(data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.lljytcbl_item_gift_num, data) {


    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_count, item.toString())
        addChildClickViewIds(R.id.gift_num_item)
        bindViewClickListener(holder, R.id.gift_num_item)
    }
}
