/*
 * Shows hot-emote images in a grid and sends the tapped emote as a chat message. convert loads
 * each item's image `b`, then attaches a click listener. The listener logs a tracking event and
 * passes several guards. It then sends `item.a` through `BelvetiaIMSendMsgHelper` with the host
 * activity's `userBaseInfo` and `Constants.chatPageUserId`. The activity given to the constructor
 * must be an `IMNChatActivity`, because the click handler casts it to that type.
 */
package belvetia.chatroom.app.chatpage.emoji

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.acebecdc.fdacfbab.R
import belvetia.im.chat.chatpage.IMNChatActivity
import belvetia.im.core.chatpage.send.BelvetiaIMSendMsgHelper
import belvetia.app.main.bean.emoteHotImgData
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaNewIMFaceAdapter2(activity: Activity, data: MutableList<emoteHotImgData>) :
    BaseQuickAdapter<emoteHotImgData, BaseViewHolder>(R.layout.chat_page_bottom_view_emo_face3, data) {
    var mactivity = activity
    override fun convert(holder: BaseViewHolder, item: emoteHotImgData) {
        // An e of 1 loads b through GlideUtilNew; every other value goes through
        // BelvetiaGifUtil.show2.
        if (item.e==1){
            GlideUtilNew.load(holder.getView<ImageView>(R.id.face_img),item.b)
        }else{
            BelvetiaGifUtil.show2(mactivity, holder.getView<ImageView>(R.id.face_img),item.b)
        }
        holder.getView<ImageView>(R.id.face_img).setOnClickListener {
            // Tracking runs before every guard, so each tap is logged even when the message is not
            // sent.
            BelvetiaShenCeTrackHelper.mainFunction("回复消息")
            // When `AppUtils.updateViewTime(1000)` returns false, the tap is dropped.
            if (!AppUtils.updateViewTime(1000)){
                return@setOnClickListener
            }
            if (item.b==null){
                return@setOnClickListener
            }
            // When `isPageFinish` reports the activity as finishing, the tap ends before the cast.
            // A null `userBaseInfo` also sends nothing, because the send sits inside `?.let`.
            if (AppUtils.isPageFinish(mactivity)){
                return@setOnClickListener
            }
            (mactivity as IMNChatActivity).userBaseInfo?.let {userBaseinfo->
                BelvetiaIMSendMsgHelper().startSendMessage1(userBaseinfo,
                    Constants.chatPageUserId,
                    item.a,
                    4,
                    "",
                    null)

            }
        }
    }
}
