/*
 * Renders FamilyChatBottomData entries as icon-and-label cells and turns a tap into a
 * FamilyChatBottomEvent posted on the default EventBus, where subscribers act on it. The code in
 * item.a picks the branch, and codes 1 to 5 each post an event carrying that same code. Codes 3
 * and 4 also send uv and pv report events. Code 5 carries item.d as payload, reports by item.c and
 * calls setTrackEvent when the current activity is a BelvetiaFamilyChatActivity. Any other code
 * makes the tap do nothing, because the when has no else branch.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity
import belvetia.app.data.bean.FamilyChatBottomData
import talnobex.belvetia.app.common.event.FamilyChatBottomEvent
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import org.greenrobot.eventbus.EventBus

class BelvetiaFamilyChatBottomAdapter(data: MutableList<FamilyChatBottomData>) : BaseQuickAdapter<FamilyChatBottomData, BaseViewHolder>(R.layout.family_chat_bottom_adapter, data) {

    override fun convert(holder: BaseViewHolder, item: FamilyChatBottomData) {
        holder.getView<LinearLayout>(R.id.item_lin).setOnClickListener {
            when (item.a) {
                1 -> {
                    // Codes 1 to 4 pass an empty string as the second event argument; only code 5
                    // forwards item data there.
                    EventBus.getDefault().post(FamilyChatBottomEvent(1,""))
                }

                2 -> {
                    EventBus.getDefault().post(FamilyChatBottomEvent(2,""))
                }
                3 -> {
                    EventBus.getDefault().post(FamilyChatBottomEvent(3,""))
                    // 【点击骰子 [uv / pv]】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_dice_inFamilyChat_uv.eventID)
                    // Each click sends both the uv and the pv event id, one after the other,
                    // rather than choosing one of them.
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_dice_inFamilyChat_pv.eventID)
                }
                4-> {
                    EventBus.getDefault().post(FamilyChatBottomEvent(4,""))
                    // 【点击石头剪刀布 [uv / pv]】
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Rock_paper_scissors_inFamilyChat_uv.eventID)
                    BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Rock_paper_scissors_inFamilyChat_pv.eventID)
                }
                5 ->{
                    EventBus.getDefault().post(FamilyChatBottomEvent(5,item.d))
                    // trackGameItemClickEvent matches item.c against fixed label literals, so
                    // these reports fire only when the label exactly equals one of the three
                    // strings in that method.
                    trackGameItemClickEvent(item.c)
                    var activity = BelvetiaZyBaseAgent.getActivity()
                    if (activity is BelvetiaFamilyChatActivity){
                        activity.setTrackEvent(item.c)
                    }
                }
            }
        }
        GlideUtilNew.load(holder.getView<ImageView>(R.id.item_img), item.b)
        holder.getView<TextView>(R.id.item_text).text = item.c
    }
    /**
     * Maps a game label to its uv/pv report pair by exact string match. A null name, or any name
     * other than the three literals, sends nothing.
     */
    private fun trackGameItemClickEvent(itemName: String?){
        // 【点击游戏入口 [uv / pv]】
        when(itemName){
            "五子棋" -> {
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Gobang_inFamilyChat_uv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Gobang_inFamilyChat_pv.eventID)
            }
            "经典斗地主" ->{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_doudizhu_inFamilyChat_uv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_doudizhu_inFamilyChat_pv.eventID)
            }
            "多人五子棋" ->{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Gobangs_inFamilyChat_uv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_Gobangs_inFamilyChat_pv.eventID)
            }
        }
    }
}
