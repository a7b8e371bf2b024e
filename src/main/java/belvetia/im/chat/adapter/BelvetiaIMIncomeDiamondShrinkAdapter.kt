/*
 * Supplies a banner view with income diamond task pages. Each page uses the shrink item layout and
 * shows the item's a field as the name and its b field as the content.
 */
package belvetia.im.chat.adapter

import android.widget.TextView

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import belvetia.acebecdc.fdacfbab.R
import belvetia.app.data.bean.IncomeDiamondTaskScrollItem

class BelvetiaIMIncomeDiamondShrinkAdapter : BaseBannerAdapter<IncomeDiamondTaskScrollItem>() {

    override fun bindData(
        holder: BaseViewHolder<IncomeDiamondTaskScrollItem>, data: IncomeDiamondTaskScrollItem, position: Int, pageSize: Int
    ) {
        val nameTv = holder.findViewById<TextView>(R.id.chatIncomeDiamondShrinkName)
        val contentTv = holder.findViewById<TextView>(R.id.chatIncomeDiamondShrinkContent)
        nameTv.text = data.a
        contentTv.text = data.b

    }

    /**
     * Returns the same layout for every viewType, so all pages share one look.
     */
    override fun getLayoutId(viewType: Int) = R.layout.lljytcbl_chat_page_income_shrink_item
}
