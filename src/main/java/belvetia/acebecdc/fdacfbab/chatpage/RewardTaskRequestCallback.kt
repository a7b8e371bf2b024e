/*
 * Fills the reward task banner from a task info response. A non-zero code, null data or a false a
 * flag hides the banner. Otherwise the banner is shown: its button posts a task guide entrance
 * event, its close icon hides it, and its texts come from the response. Failures leave the view
 * unchanged.
 */
package belvetia.acebecdc.fdacfbab.chatpage

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import belvetia.app.data.bean.ImPageInfoTasksInfo

import talnobex.belvetia.app.common.event.EventTaskGuideEntrance
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import org.greenrobot.eventbus.EventBus

class RewardTaskRequestCallback(
    private val rewardView: View,
    private val rewardBtn: TextView,
    private val rewardClose: ImageView,
    private val rewardName: TextView,
    private val rewardDesc: TextView
) : BelvetiaRequestDataBack {

    override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {}

    override fun onSuccess(
        resultData: Any?, msg: String?, tipsMsg: String?,
        code: Int, msgCode: Int?, customData: Any?, customFlag: Int
    ) {
        if (code != 0 || resultData == null) {
            rewardView.gone()
            return
        }
        val info = resultData as ImPageInfoTasksInfo
        if (!info.a) {
            rewardView.gone()
            return
        }
        // The listeners are set again on each success, replacing any set by an earlier response.
        rewardView.visible()
        // Both click handlers also report the click to Sensors analytics auto-tracking after their
        // own action.
        rewardBtn.setOnClickListener { view ->
            EventBus.getDefault().post(EventTaskGuideEntrance(info.e, "", ""))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rewardClose.setOnClickListener { view ->
            rewardView.gone()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // A null name or button text becomes an empty string. The description c is parsed as HTML
        // only when isNoEmpty holds; otherwise it is cleared.
        rewardName.text = info.b ?: ""
        rewardDesc.text = if (info.c.isNoEmpty()) Html.fromHtml(info.c) else ""
        rewardBtn.text = info.d ?: ""
    }

}
