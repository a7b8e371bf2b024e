/*
 * Binds each reward entry to one banner page by setting its title, showing and loading the icon
 * only when there is an icon URL, and toggling the red dot from showRedDot. The library supplies
 * the holder and calls bindData for each page, and getLayoutId names the page layout.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.MyRewardInfo

import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaMyRewardBannerAdapter : BaseBannerAdapter<MyRewardInfo?>() {

    override fun bindData(
        holder: BaseViewHolder<MyRewardInfo?>?,
        data: MyRewardInfo?,
        position: Int,
        pageSize: Int
    ) {
        // A null entry returns before anything is set, so the page keeps whatever its views last
        // showed.
        if (data == null) return
        if (holder != null) {
            holder.setText(R.id.myRewardTitle, data.title ?: "")
            val ivIcon = holder.findViewById<ImageView>(R.id.myRewardIcon)
            // The else branch must hide the icon explicitly, or a reused page would keep the
            // previous entry's image.
            if (data.iconUrl.isNoEmpty()) {
                ivIcon.visible()
                GlideUtilNew.loadNoBg(ivIcon, data.iconUrl)
            } else {
                ivIcon.gone()
            }
            val v = holder.findViewById<View>(R.id.myRewardRedDot)
            // Both branches set visibility for the same reason: pages are reused, so the dot must
            // be reset either way.
            if (data.showRedDot) v.visible() else v.gone()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.lljytcbl_item_my_reward_banner_view
    }
}
