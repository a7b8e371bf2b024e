/*
 * Binds each FamilyChatActiveData entry to a family_chat_active_adapter row: item.b becomes the
 * row text, item.a goes to GlideUtilNew.load for the image, and item.d shows or hides the
 * item_boxunread badge. A tap on layout_item first calls setTrackEvent with item.b when the
 * current activity is a BelvetiaFamilyChatActivity. It then passes item.e, item.c and item.f to
 * BelvetiaGuideDialogPre.jumpPage.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity
import belvetia.app.data.bean.FamilyChatActiveData
import belvetia.core.lib.widget.round.RoundRelativeLayout
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyChatActiveAdapter(data: MutableList<FamilyChatActiveData>) :
    BaseQuickAdapter<FamilyChatActiveData, BaseViewHolder>(R.layout.family_chat_active_adapter, data) {
    override fun convert(holder: BaseViewHolder, item: FamilyChatActiveData) {
        holder.getView<TextView>(R.id.item_text).text = item.b
        GlideUtilNew.load(holder.getView<ImageView>(R.id.item_img),item.a)
        // Both branches set visibility, so a recycled row never keeps the badge state of the item
        // it showed before.
        if (item.d) holder.getView<TextView>(R.id.item_boxunread).visibility = View.VISIBLE else holder.getView<TextView>(
            R.id.item_boxunread
        ).visibility = View.GONE
        holder.getView<RoundRelativeLayout>(com.jaltavel.mjy.R.id.layout_item)?.setOnClickListener {
            var activity = BelvetiaZyBaseAgent.getActivity()
            if (activity is BelvetiaFamilyChatActivity){
                activity.setTrackEvent(item.b)
            }
             BelvetiaGuideDialogPre().jumpPage(item.e,item.c,null,null,item.f,7,"家族输入框运营位")
        }
    }
}
