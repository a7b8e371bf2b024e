/*
 * Lists greeting images and videos in a picking dialog as rounded thumbnails. Each item shows a
 * checked or normal marker from its selected flag and a video marker when its media type is 4. No
 * click wiring is done here.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.UserHelloContentVoV3
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaHelloPhotoDialogAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_hello_dialog_photo_item, data) {
    /**
     * Every entry must be a UserHelloContentVoV3, or the cast fails during binding.
     */
    override fun convert(holder: BaseViewHolder, item: Any) = convert(holder, item as UserHelloContentVoV3)

    /**
     * 类型为4（视频）时加载视频封面，否则加载图片
     */
    protected fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        // Media type 4 loads videoCover and all other types load content. The corner radius here
        // is 6, smaller than the 9 used by the grid adapter.
        GlideUtilNew.loadRound(holder.getView(R.id.yuanPhotoImg), if (item.mediaType == 4) item.videoCover else item.content, BelvetiaGlideEnum.ALL,6,R.mipmap.lljytcbl_iv_bg_round_default)
        val helperLayout = holder.getView<ImageView>(R.id.yuanPhotoChose)
        if (item.selected) {
            helperLayout.setImageResource(R.mipmap.lljytcbl_fate_item_chose_icon)
        } else {
            helperLayout.setImageResource(R.mipmap.lljytcbl_fate_item_chose_normal_icon)
        }
        // The video marker is hidden for every media type except 4.
        holder.setGone(R.id.yuanPhotoVideo, item.mediaType != 4)
    }
}
