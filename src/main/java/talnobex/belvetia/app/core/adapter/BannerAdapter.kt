/*
 * Shows a list of banners, loading each one's image into the iconId view and tagging the parentId
 * view with its banner so one shared listener can handle clicks. A click reads that tag back,
 * posts an EventBannerJumpPage on the default EventBus and, unless localExtraData is set, sends
 * two report events.
 */
package talnobex.belvetia.app.core.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.app.data.bean.banner

import talnobex.belvetia.app.common.event.EventBannerJumpPage
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus

class BannerAdapter constructor(
    dataList: List<banner>,
    layoutResId: Int,
    private val iconId: Int,
    private val parentId: Int
): BaseQuickAdapter<banner, BaseViewHolder>(
    layoutResId, dataList.toMutableList()
), View.OnClickListener {
    /**
     * Overwritten on every convert call, so these fields only hold the most recently bound row's
     * views.
     */
    private var iconIv: ImageView? = null
    private var parentView: View? = null
    override fun convert(holder: BaseViewHolder, item: banner) {
        iconIv = holder.getView(iconId)
        parentView = holder.getView(parentId)

        iconIv?.let { GlideUtilNew.load(it,item.img) }
        parentView?.let {
            it.tag = item
            it.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        val tag = view?.tag?:return
        if (tag is banner) {
            EventBus.getDefault().post(EventBannerJumpPage(tag))
            // Banners with localExtraData true still post the jump event but skip the reports.
            if (!tag.localExtraData){
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inGiftPanel_uv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_package_inGiftPanel_pv.eventID)
            }
        }

    }
}
