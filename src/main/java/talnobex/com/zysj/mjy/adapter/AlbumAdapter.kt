/*
 * Binds album grid cells, choosing per item between the add cell and a photo cell.
 */
package talnobex.com.zysj.mjy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import belvetia.app.data.bean.AlbumItemInfo
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * 我的相册九宫格：照片格在删除模式下显示删除按钮（albumMyDelImg），最后的 "add" 格显示添加图标。
 */
class AlbumAdapter(data: MutableList<AlbumItemInfo>) :
    BaseQuickAdapter<AlbumItemInfo, BaseViewHolder>(R.layout.lljytcbl_item_album_my, data) {

    override fun convert(holder: BaseViewHolder, item: AlbumItemInfo) {
        val img = holder.getView<ImageView>(R.id.albumMyImg)
        // Only the exact type string add marks the add cell. Any other value is handed to
        // GlideUtilNew.load as the picture source.
        if (item.type == "add") {
            img.setImageResource(android.R.drawable.ic_input_add)
            holder.setGone(R.id.albumMyDelImg, true)
        } else {
            GlideUtilNew.load(img, item.type)
            // The delete button shows only while isDelete is true, and the add cell hides it
            // unconditionally.
            holder.setGone(R.id.albumMyDelImg, !item.isDelete)
        }
    }
}
