/*
 * Binds each red-packet detail row: the image, loaded rounded, plus the name, time and gold fields
 * written as text. A "best" marker is shown only when the item's best flag is true.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.FamilyRedPackageDetailsBean

import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaRedPackAdapter(data: MutableList<FamilyRedPackageDetailsBean>) :
    BaseQuickAdapter<FamilyRedPackageDetailsBean, BaseViewHolder>(R.layout.lljytcbl_redpack_item, data) {
    override fun convert(holder: BaseViewHolder, item: FamilyRedPackageDetailsBean) {
        // The image is rounded with radius 8 on the corners BelvetiaGlideEnum.ALL selects.
        GlideUtilNew.loadRound(holder.getView<ImageView>(R.id.redpack_item_img),item.imageUrl,BelvetiaGlideEnum.ALL,8)

        // Holders are reused, so each field is overwritten on every bind.
        holder.getView<TextView>(R.id.redpack_item_name).setText(item.name)
        holder.getView<TextView>(R.id.redpack_item_time).setText(item.time)
        holder.getView<TextView>(R.id.redpack_item_gold).setText(item.gold)
        // best must be non-null, because the !! throws otherwise. Both branches set visibility so
        // a reused row does not keep a stale marker.
        if (item.best!!) holder.getView<TextView>(R.id.redpack_best).setVisibility(View.VISIBLE) else holder.getView<TextView>(
            R.id.redpack_best
        ).setVisibility(
            View.GONE
        )
    }
}
