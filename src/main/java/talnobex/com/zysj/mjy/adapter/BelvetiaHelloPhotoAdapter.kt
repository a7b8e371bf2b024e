/*
 * Shows the user's greeting media as a grid of rounded thumbnails. Each UserHelloContentVoV3 sets
 * the image source, a video marker for media type 4, and either a review label or a delete button
 * depending on its status. Only the delete button is registered for child clicks, so deletion is
 * handled by the adapter's child click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.UserHelloContentVoV3
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 我的打招呼——打招呼图片
 */
class BelvetiaHelloPhotoAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lljytcbl_hello_photo_item, data) {
    /**
     * A non-UserHelloContentVoV3 entry in data makes this cast throw.
     */
    override fun convert(holder: BaseViewHolder,item: Any) = convert(holder,item as UserHelloContentVoV3)

    /**
     * 类型为4（视频）时加载视频封面，否则加载图片
     */
    protected fun convert(holder: BaseViewHolder,item: UserHelloContentVoV3) {
        // For media type 4 the thumbnail comes from videoCover, and for every other type from
        // content. Either way it uses a 9 px corner radius.
        GlideUtilNew.loadRound(holder.getView(R.id.helloPhotoImg), if (item.mediaType == 4) item.videoCover else item.content, BelvetiaGlideEnum.ALL, 9,R.mipmap.lljytcbl_iv_bg_round_default)
        // Status 1 shows the delete button and hides the review label. Any other status value
        // shows the review label and hides delete.
        if (item.status == 1) {
            holder.getView<TextView>(R.id.helloPhotoReview).visibility = View.GONE
            holder.getView<ImageView>(R.id.helloPhotoDel).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.helloPhotoReview).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.helloPhotoDel).visibility = View.GONE
        }
        holder.setGone(R.id.helloPhotoVideo, item.mediaType != 4)
        // The id is added again on every bind, and then this holder's delete view is wired to the
        // child click listener.
        addChildClickViewIds(R.id.helloPhotoDel)
        bindViewClickListener(holder,R.id.helloPhotoDel)
    }
}
