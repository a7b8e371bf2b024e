/*
 * Lists greeting sentences in one of two modes, chosen at construction. With isHiPai set, a row
 * shows a selection icon driven by selectPosition, and the entry whose id is "-1" gets a default
 * mark and a highlight colour. Without it, that icon is hidden and the row shows either an edit
 * button or a review label, depending on status. The list is typed Any and each item is cast when
 * bound, so it must hold only UserHelloContentVoV3.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.UserHelloContentVoV3
import talnobex.belvetia.base.common.extras.getColor

/**
 * 打招呼语句
 */
class HelloHiAdapter(data: MutableList<Any>, private val isHiPai: Boolean) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_hello_hi_item, data) {
    //选中索引
    var selectPosition:Int = -1;
    /**
     * Casts the item and passes it to the typed overload; any other item type throws
     * ClassCastException here.
     */
    override fun convert(holder: BaseViewHolder,item: Any) = convert(holder,item as UserHelloContentVoV3)

    protected fun convert(holder: BaseViewHolder,item: UserHelloContentVoV3) {
        if (isHiPai){
            holder.setGone(R.id.hiPaiCheckImg, false)
            //设置选中/未选中
            (if (selectPosition == holder.absoluteAdapterPosition) {
                R.mipmap.lljytcbl_icon_send_remind_select
            } else {
                R.mipmap.lljytcbl_icon_send_remind_normal
            }).run {
                holder.setImageResource(R.id.hiPaiCheckImg, this)
            }
            //id为-1的语句显示默认标识并高亮
            (item.id == "-1").run {
                holder.setGone(R.id.hiPaiDefaultImg, !this)
                if (this) {
                    holder.setTextColor(R.id.helloHiTxt, getColor(R.color.color_FF9500))
                } else {
                    holder.setTextColor(R.id.helloHiTxt, getColor(R.color.main_color2))
                }
            }
        } else {
            holder.setGone(R.id.hiPaiCheckImg, true)
            // status 1 shows the edit button and hides the review label; every other status does
            // the reverse.
            if (item.status == 1) {
                holder.getView<TextView>(R.id.helloHiReview).visibility = View.GONE
                holder.getView<ImageView>(R.id.helloHiEdit).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.helloHiReview).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.helloHiEdit).visibility = View.GONE
            }
        }
        holder.getView<TextView>(R.id.helloHiTxt).text = item.content
        addChildClickViewIds(R.id.helloHiEdit)
        bindViewClickListener(holder,R.id.helloHiEdit)
    }
}
