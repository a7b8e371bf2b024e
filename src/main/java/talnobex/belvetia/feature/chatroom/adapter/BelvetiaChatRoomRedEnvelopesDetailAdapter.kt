/*
 * Fills each red envelope detail row, inflated from a fixed layout, with the opener's rounded
 * avatar, nickname, open time, amount description and a best marker. The text fields are shown
 * exactly as the item provides them, with no formatting here.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.service.room.bean.BelvetiaChatRoomRedEnvelopesDetailItemBean
import belvetia.feature.chatroom.R

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils

class BelvetiaChatRoomRedEnvelopesDetailAdapter (data: MutableList<BelvetiaChatRoomRedEnvelopesDetailItemBean>) : BaseQuickAdapter<BelvetiaChatRoomRedEnvelopesDetailItemBean, BaseViewHolder>(R.layout.chatroom_view_red_envelopes_detail_item, data) {
    override fun convert(holder: BaseViewHolder, item: BelvetiaChatRoomRedEnvelopesDetailItemBean) {
        run {
            // 4f is passed as the corner size for the rounded avatar.
            BelvetiaImageLoaderUtils.loadRoundIcon(
                holder.getView<ImageView>(R.id.redpack_item_img),
                item.userHeadImgURL,
                4f
            )
            holder.getView<TextView>(R.id.redpack_item_name).text = item.userNickname
            holder.getView<TextView>(R.id.redpack_item_time).text = item.openTime
            holder.getView<TextView>(R.id.redpack_item_gold).text = item.numDesc

            // Both branches set visibility so a recycled row never keeps the best marker from a
            // previous item.
            if (item.best) {
                holder.getView<TextView>(R.id.redpack_best).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.redpack_best).visibility = View.GONE
            }
        }
    }
}
