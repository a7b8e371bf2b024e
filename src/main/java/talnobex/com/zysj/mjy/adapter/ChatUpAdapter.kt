/*
 * Binds one ChatUpUser2 per row: a rounded avatar, the nickname, an optional location, a check
 * icon and a newcomer badge. The UI style in BelvetiaInitConfig.UI_TYPE is read on every bind. It
 * decides the avatar corner radius and which pair of check icons is used, so a style change shows
 * on the next bind. Each view state is set in both branches, so a recycled row never keeps another
 * user's location, check icon or badge.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.ChatUpUser2

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * The caller passes in the layout, so that layout must contain every id looked up in convert:
 * chatup_heard, chatup_name, fate_location, chatup_xuan and homeFraUserNewComerParent.
 */
class ChatUpAdapter(  data:MutableList<ChatUpUser2>, layoutResId: Int) : BaseQuickAdapter<ChatUpUser2, BaseViewHolder>(layoutResId,data) {

    override fun convert(holder: BaseViewHolder, data: ChatUpUser2) {

        val image = holder.getView<ImageView>(R.id.chatup_heard)
        val type = BelvetiaInitConfig.UI_TYPE
        var heardUrl = data.avatar
        // The UI11 to UI14 styles use a larger corner radius for the avatar
        if (type == BelvetiaAppUiType.UI11 || type == BelvetiaAppUiType.UI12 || type == BelvetiaAppUiType.UI13 || type == BelvetiaAppUiType.UI14) {
            // avatar must be non-null when the row is bound, since the !! in either branch throws
            // on null.
            BelvetiaImageLoaderUtils.loadRoundIcon(image, heardUrl!!, BelvetiaArmsUtils.dp2px(12f))
        }
        else
        {
            BelvetiaImageLoaderUtils.loadRoundIcon(image, heardUrl!!, BelvetiaArmsUtils.dp2px(3f))
        }
        holder.getView<TextView>(R.id.chatup_name).text=data.nickname
        val locationTv = holder.getView<TextView>(R.id.fate_location)
        if (!TextUtils.isEmpty(data.location)) {
            locationTv.visibility = View.VISIBLE
            locationTv.text = data.location
        } else {
            locationTv.visibility = View.GONE
        }
        // These are the default icons for the two check states. Only the UI11 style replaces them,
        // and it looks the new ones up by resource name through AppUtils.getImageId.
        var mipmapid1=R.mipmap.lljytcbl_fate_item_chose_icon
        var mipmapid2=R.mipmap.lljytcbl_fate_item_chose_normal_icon
        if(type == BelvetiaAppUiType.UI11){
            mipmapid1= AppUtils.getImageId("lljytcbl_eleven_today_luck_check_icon")
            mipmapid2=AppUtils.getImageId("lljytcbl_eleven_today_luck_uncheck_icon")
        }
        // checkState 0 shows the first icon and any other value shows the second, so both 1 and -1
        // take the else branch.
        if(data.checkState==0){
            holder.getView<ImageView>(R.id.chatup_xuan).setImageResource(mipmapid1)
        }
        else{
            holder.getView<ImageView>(R.id.chatup_xuan).setImageResource(mipmapid2)
        }

        val mNewComerParent = holder.getView<View>(R.id.homeFraUserNewComerParent)
        if (data.newComer) {
            visible(mNewComerParent)
        } else {
            gone(mNewComerParent)
        }
    }

}
