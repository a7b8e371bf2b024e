/*
 * Shows each banner as a rounded image with radius 6 and, on tap, hands that banner to
 * BelvetiaGuideDialogPre.bannerJumpPage.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.banner

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaDynamicEnergyAdapter(data: MutableList<banner>) :
    BaseQuickAdapter<banner, BaseViewHolder>(R.layout.chatroom_item_dynamic_energy, data) {

    /**
     * Only the click listener reads this, so the presenter is created on the first image tap and
     * then shared by every row of this adapter.
     */
    private val guideDialogPre by lazy { BelvetiaGuideDialogPre() }

    override fun convert(holder: BaseViewHolder, item: banner) {
        val contentImg = holder.getView<ImageView>(R.id.dynamic_energy_img)
        contentImg?.let {
            GlideUtilNew.loadRound(contentImg, item.img, BelvetiaGlideEnum.ALL, 6)
            holder.getView<ImageView>(R.id.dynamic_energy_img).setOnClickListener {
                guideDialogPre.bannerJumpPage(item)
            }
        }
    }
}
