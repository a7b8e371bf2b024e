/*
 * Fills each family_invite_adapter row from an invitePanelListBean. item.e goes into item_text and
 * item.c is loaded as a rounded image with BelvetiaGlideEnum.ALL and radius argument 3. item.d is
 * shown as the tvAge text, and item.b chooses the sex icon.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.base.common.bean.invitePanelListBean
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaFamilyInviteAdapter(data: MutableList<invitePanelListBean>) : BaseQuickAdapter<invitePanelListBean, BaseViewHolder>(R.layout.family_invite_adapter, data) {

    override fun convert(holder: BaseViewHolder, item: invitePanelListBean) {
        holder.getView<TextView>(R.id.item_text).text = item.e
        GlideUtilNew.loadRoundIcon(holder.getView<ImageView>(R.id.item_img),item.c,
            BelvetiaGlideEnum.ALL, 3)
        holder.getView<TextView>(R.id.tvAge).text = item.d.toString()+ ""
        // Only the value 1 selects sex_con1; 0, 2 or any other value falls back to sex_con0.
        holder.getView<ImageView>(R.id.ivSex).setImageResource(if (item.b == 1) R.mipmap.sex_con1 else R.mipmap.sex_con0)
    }
}
