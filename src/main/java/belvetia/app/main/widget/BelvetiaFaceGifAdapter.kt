/*
 * Binds each emoteHotImgData item into the face_img view of its cell, choosing the loader by
 * item.type. Type 1 goes through GlideUtilNew.load, and every other value goes through
 * BelvetiaGifUtil.show2.
 */
package belvetia.app.main.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.app.main.R
import belvetia.app.main.bean.emoteHotImgData

import talnobex.belvetia.chat.app.utils.BelvetiaGifUtil
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaFaceGifAdapter(layoutResId: Int) :
    BaseQuickAdapter<emoteHotImgData, BaseViewHolder>(layoutResId) {



    override fun convert(holder: BaseViewHolder, item: emoteHotImgData) {
        // type 1 is a static image, anything else is shown as an animated GIF
        if (item.type == 1){
            GlideUtilNew.load(holder.getView(R.id.face_img), item.url)
        }else {
            // show2 gets its context from ActivityUtils.getTopActivity rather than from the
            // holder's view.
            BelvetiaGifUtil.show2(
                ActivityUtils.getTopActivity(),
                holder.getView(R.id.face_img),
                item.url
            )
        }
    }
}
