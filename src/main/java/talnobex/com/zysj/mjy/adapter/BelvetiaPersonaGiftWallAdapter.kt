/*
 * Fills each gift wall cell with the gift's icon, name and a count shown with an "X" prefix; for
 * example, num 3 displays as "X3".
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.GiftWallInfoBean

import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaPersonaGiftWallAdapter(data: MutableList<GiftWallInfoBean>) :
    BaseQuickAdapter<GiftWallInfoBean, BaseViewHolder>(R.layout.lljytcbl_persona_item_gift_wall, data) {
    override fun convert(holder: BaseViewHolder, item: GiftWallInfoBean) {
        GlideUtilNew.load(holder.getView<ImageView>(R.id.ivGiftIcon), item.iconUrl)
        holder.setText(R.id.ivGiftName, item.name + "")
        holder.setText(R.id.ivGiftNum, "X" + item.num)
    }
}
