/*
 * Shows each getFamilyOnlineListBean member as a circular avatar with a status badge and opens a
 * profile page on tap. item.f selects the badge: 0 hides it, 1 to 4 each pick a background mipmap
 * and label, and any other value is drawn the same as 1. A tap on layout_item takes the top
 * activity from ActivityUtils. It then compares item.a with CacheData.mUserId to choose between
 * the own-homepage screen and the other-user screen.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.base.common.bean.getFamilyOnlineListBean
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaFamilyOnlineAdapter(data: MutableList<getFamilyOnlineListBean>) : BaseQuickAdapter<getFamilyOnlineListBean, BaseViewHolder>(R.layout.family_online_adapter, data) {

    override fun convert(holder: BaseViewHolder, item: getFamilyOnlineListBean) {
        GlideUtilNew.loadCircleIcon(holder.getView<ImageView>(R.id.family_online_img),item.c)
        // Recycled views may have been hidden by an offline item
        holder.getView<TextView>(R.id.family_online_text).visibility = View.VISIBLE
        // Only case 0 changes visibility, so every other branch relies on the reset above. For
        // example, f = 3 on a row recycled from an f = 0 item shows the third label over
        // family_online_icon2.
        when (item.f) {
            0 -> {
                holder.getView<TextView>(R.id.family_online_text).visibility = View.GONE
            }
            1 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon)
                holder.getView<TextView>(R.id.family_online_text).text = "在线中"
            }
            2 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon3)
                holder.getView<TextView>(R.id.family_online_text).text = "游戏中"
            }
            3 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon2)
                holder.getView<TextView>(R.id.family_online_text).text = "直播中"
            }
            4 -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon4)
                holder.getView<TextView>(R.id.family_online_text).text = "房间中"
            }
            else -> {
                holder.getView<TextView>(R.id.family_online_text).setBackgroundResource(R.mipmap.family_online_icon)
                holder.getView<TextView>(R.id.family_online_text).text = "在线中"
            }
        }
        holder.getView<RelativeLayout>(com.jaltavel.mjy.R.id.layout_item)?.setOnClickListener {
            // If there is no top activity the tap is silently dropped, since both navigation calls
            // take that activity as their first argument.
            ActivityUtils.getTopActivity()?.let { it1 ->
                if (item.a == CacheData.mUserId){
                    BelvetiaMFGT.goToPersonaHomePage3Own(it1,item.a)
                }else{
                    // Other users open through gotoUserInfoActivity, with the fixed source string
                    // passed as the third argument.
                    BelvetiaMFGT.gotoUserInfoActivity(it1,item.a, "家族在线")
                }
            }
        }
    }
}
