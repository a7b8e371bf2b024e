package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.QuickAccostUserManBean
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * Cards of the accost assistant banner: the user's picture, name and age/city, with a card tap
 * (profile) and a video-call button as child clicks.
 */
class BelvetiaAccostAideManAdapter(data: MutableList<QuickAccostUserManBean>) :
    BaseQuickAdapter<QuickAccostUserManBean, BaseViewHolder>(R.layout.lljytcbl_item_accost_aide_man, data) {

    init {
        addChildClickViewIds(R.id.accostAideManItem, R.id.accostAideManToVideo)
    }

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserManBean) {
        GlideUtilNew.load(holder.getView<ImageView>(R.id.accostAideManAvatar), item.avatar)
        holder.setText(R.id.accostAideManName, item.nickname ?: "")
        holder.setText(R.id.accostAideManInfo, listOfNotNull(if (item.age > 0) "${item.age}岁" else null, item.city).joinToString(" | "))
    }
}
