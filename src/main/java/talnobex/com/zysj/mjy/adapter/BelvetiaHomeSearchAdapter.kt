/*
 * Binds search result rows: loads a circular icon from item.c, sets the name from item.b, and
 * picks a sex icon from item.e. It then registers layout_item so taps go through the adapter's
 * child-click listener.
 */
package talnobex.com.zysj.mjy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.HomeSearchItem

import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaHomeSearchAdapter(data: MutableList<HomeSearchItem>) : BaseQuickAdapter<HomeSearchItem, BaseViewHolder>(
    R.layout.lljytcbl_item_search,data) {
    override fun convert(helper: BaseViewHolder, item: HomeSearchItem) {
        GlideUtilNew.loadCircleIcon(helper.getView(R.id.iv_user_icon), item.c)
        helper.setText(R.id.tv_user_name, item.b)
        //0 女   1 男
        if (item.e==0){
            // Only e == 0 takes this icon. Every other value, not just 1, gets the man icon below.
            helper.setImageResource(R.id.iv_user_sex,R.mipmap.lljytcbl_anchor_sex_woman)
        }else{
            helper.setImageResource(R.id.iv_user_sex,R.mipmap.lljytcbl_anchor_sex_man)
        }


        addChildClickViewIds(com.jaltavel.mjy.R.id.layout_item)
        bindViewClickListener(helper, com.jaltavel.mjy.R.id.layout_item)
    }
}
