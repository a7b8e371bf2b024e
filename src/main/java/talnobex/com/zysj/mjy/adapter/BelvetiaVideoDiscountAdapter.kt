/*
 * Binds each VideoPoolItem to a discount video card and controls playback sound. convert fills in
 * the cover, avatar, nickname, per-minute price, follow icon and free and online badges. It then
 * sends taps on the like, chat, avatar and call views to the adapter's child click listener.
 * switchSound flips a stored preference and applies the matching volume to preferenceVideoView, so
 * the stored flag and the player volume change together on every call.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.VideoPoolItem

import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaVideoDiscountAdapter(ownerId: Int) : BelvetiaBaseVideoAdapter<VideoPoolItem>(R.layout.lljytcbl_holder_item_video_dicount_details, ownerId) {

    override fun convert(holder: BaseViewHolder, item: VideoPoolItem) {
        val ivCover = holder.getView<ImageView>(R.id.coverIv)
        GlideUtilNew.loadNoBg(ivCover,item.imageUrl)
        val ivAvatar = holder.getView<ImageView>(R.id.avatarIv)
        GlideUtilNew.loadCircle(ivAvatar,item.imageUrl,R.mipmap.lljytcbl_default_girl_icon)
        holder.setText(R.id.nicknameTv,item.nickname)
        holder.setText(R.id.priceTv,"${item.price}金币/分钟")
        // A followed item yields the un_follow background, and any other item falls to the
        // OtherWise branch and gets the follow background.
        val coverExt = if (item.followed) Success(R.mipmap.lljytcbl_user_video_cover_un_follow_bg) else OtherWise
        val coverResId = when (coverExt) {
            is Success -> coverExt.data
            OtherWise -> R.mipmap.lljytcbl_user_video_cover_follow_bg
        } as Int
        holder.getView<TextView>(R.id.likeTv).setCompoundDrawablesWithIntrinsicBounds(null,AppUtils.getLocalDrawable(coverResId),null,null)
        // Each badge is hidden when its flag is false and shown otherwise, so a recycled holder
        // never keeps the previous item's badge state.
        holder.setGone(R.id.freeTv,!item.free)
        holder.setGone(R.id.onlineLayout,!item.online)
        addChildClickViewIds(R.id.likeTv,R.id.chatTv,R.id.avatarIv,R.id.callLayout)
        bindViewClickListener(holder,R.id.likeTv)
        bindViewClickListener(holder,R.id.chatTv)
        bindViewClickListener(holder,R.id.avatarIv)
        bindViewClickListener(holder,R.id.callLayout)
    }

    fun switchSound(){
        val isSwitch = BelvetiaSpUtils.getBoolean("key_discount_video_sound")
        // When the stored flag is true the volume is muted, otherwise it is set to 0.5. The flag
        // is then inverted, so calls alternate between sound and silence.
        if (isSwitch){
            preferenceVideoView?.setVolume(0F,0F)
        }else{
            preferenceVideoView?.setVolume(0.5F,0.5F)
        }
        BelvetiaSpUtils.putBoolean("key_discount_video_sound",!isSwitch)
    }
}
