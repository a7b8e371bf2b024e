/*
 * Shows mic faces in pages. Each item is one page's list of faces, laid out as a 4-column grid by
 * a fresh inner adapter. A click on a face reaches onFaceItemClickLister with the face, the page
 * position and the face's position inside the page.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceBean

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemMicFacePageBinding as LljytcblChatroomItemMicFacePageBinding

/**
 * 麦位表情分页 adapter
 */
class BelvetiaChatRoomMicFacePageAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemMicFacePageBinding, List<BelvetiaChatRoomMicFaceBean>>(
        LljytcblChatroomItemMicFacePageBinding::inflate) {

    /**
     * 表情单击事件
     */
    var onFaceItemClickLister: ((BelvetiaChatRoomMicFaceBean?, adapterPosition: Int, faceItemPosition: Int) -> Unit)? =
        null

    override fun convertItem(
        viewBinding: LljytcblChatroomItemMicFacePageBinding,
        holder: RecyclerView.ViewHolder,
        itemData: List<BelvetiaChatRoomMicFaceBean>
    ) {
        with(viewBinding) {

            // A new inner adapter is made on every bind, so a recycled page view drops the old
            // adapter together with its click listener.
            val micFaceAdapter = BelvetiaChatRoomMicFaceAdapter()
            rvGiftPage.apply {
                setHasFixedSize(true)
                setAnimation(null)
                // Four columns, so a page of 10 faces fills 3 rows.
                layoutManager = GridLayoutManager(context, 4)
                adapter = micFaceAdapter
            }
            micFaceAdapter.setList(itemData.toMutableList())
            micFaceAdapter.setOnItemClickListener { _, _, position ->
                if (AppUtils.updateViewTime(1000)){
                    // absoluteAdapterPosition is read when the click happens, not when the page
                    // was bound.
                    onFaceItemClickLister?.invoke(micFaceAdapter.getItem(position), holder.absoluteAdapterPosition, position)
                }
            }
        }
    }
}
