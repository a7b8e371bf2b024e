/*
 * Shows one emotion bitmap per emotion key and adds the tapped key through
 * `BelvetiaIMChatPageFaceManager.addEmotion`. Bitmaps come from `getEmotionBitmap` for each key
 * rather than from the `bitmapList` passed in.
 */
package belvetia.chatroom.app.chatpage.emoji

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import belvetia.acebecdc.fdacfbab.R

class NewIMFaceAdapter(activity: Activity, bitmapList: MutableList<Bitmap>, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_page_bottom_view_emo_face2, data) {
    var mactivity = activity
    var bitmaplist = bitmapList
    override fun convert(holder: BaseViewHolder, item: String) {
        var view = holder.getView<ImageView>(R.id.face_img)
        // When `data` is empty, the view is left unset and no click listener is attached.
        if (data.size > 0) {
            view.setImageBitmap(BelvetiaIMChatPageFaceManager.getEmotionBitmap(mactivity, item))
            view.setOnClickListener {
                BelvetiaIMChatPageFaceManager.addEmotion(mactivity, item)
            }
        }

    }
}
