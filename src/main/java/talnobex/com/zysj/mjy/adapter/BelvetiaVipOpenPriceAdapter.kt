package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.GoodsInfo

/**
 * VIP / SVIP price options of the member centre. flag is the tab (0 VIP, 1 SVIP) the items are
 * styled for; the selected item is the one whose selected is 1.
 */
class BelvetiaVipOpenPriceAdapter(data: MutableList<GoodsInfo>, layoutResId: Int) :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(layoutResId, data) {

    private var flag = 1

    init {
        addChildClickViewIds(R.id.vipPriceItemLayout)
    }

    fun setFlag(flag: Int) {
        this.flag = flag
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        holder.setText(R.id.vipPriceItemName, item.b ?: "")
        holder.setText(R.id.vipPriceItemPrice, "¥" + (item.rmbPrice ?: ""))
        val origin = holder.getView<TextView>(R.id.vipPriceItemOriginPrice)
        if (TextUtils.isEmpty(item.originPrice)) {
            origin.visibility = View.GONE
        } else {
            origin.visibility = View.VISIBLE
            origin.text = "¥" + item.originPrice
            origin.paintFlags = origin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        val tip = holder.getView<TextView>(R.id.vipPriceItemTip)
        if (TextUtils.isEmpty(item.extraText)) {
            tip.visibility = View.GONE
        } else {
            tip.visibility = View.VISIBLE
            tip.text = item.extraText
        }
        val selected = item.selected == 1
        holder.getView<View>(R.id.vipPriceItemLayout).isSelected = selected
        // The SVIP tab marks its selected price with the second colour.
        holder.setTextColor(R.id.vipPriceItemName, if (selected && flag == 1) Color.parseColor("#67351D") else Color.parseColor("#333333"))
    }
}
