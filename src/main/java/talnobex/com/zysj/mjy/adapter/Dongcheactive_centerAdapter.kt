package talnobex.com.zysj.mjy.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The middle list of an ACTIVE_REPORT system message: one text row per entry.
 */
class Dongcheactive_centerAdapter(activity: Activity?, data: List<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(android.R.layout.simple_list_item_1, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        holder.setText(android.R.id.text1, item.toString())
    }
}
