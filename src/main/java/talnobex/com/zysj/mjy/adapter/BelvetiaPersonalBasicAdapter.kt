package talnobex.com.zysj.mjy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

/**
 * Basic-info tags of the persona page (age, height, city...), one text chip per entry, laid out by
 * a FlexboxLayoutManager.
 */
class BelvetiaPersonalBasicAdapter(data: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_persona_basic_item_view, data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.setText(R.id.personaBasicItemTv, item.toString())
    }
}
