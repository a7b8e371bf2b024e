/*
 * Shows lyric lines and highlights the one currently playing by swapping a plain text view for a
 * stroked one in a highlight colour. setCurrentPosition moves the highlight and calls
 * notifyItemChanged only on the rows whose state changed. convertItem then decides each row's look
 * from currentPosition and the cached size. resetResource clears both values so the next track
 * starts fresh.
 */
package talnobex.belvetia.feature.chatroom.adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.media.lyric.bean.BelvetiaLrcEntry

import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chatroom.app.databinding.ChatroomLrcItemBinding as LljytcblChatroomLrcItemBinding

class BelvetiaChatRoomLrcAdapter : BelvetiaBaseViewBindingAdapter<LljytcblChatroomLrcItemBinding, BelvetiaLrcEntry>(
    LljytcblChatroomLrcItemBinding::inflate
) {

    /**
     * -1 means the size has not been captured yet. It is taken from data.size on the first
     * setCurrentPosition call after creation or after a reset.
     */
    private var size = -1
    private var currentPosition = -1
    private val lightColorItem by lazy {
        Color.parseColor("#FFFF096C")
    }

    override fun convertItem(
        viewBinding: LljytcblChatroomLrcItemBinding,
        holder: RecyclerView.ViewHolder,
        item: BelvetiaLrcEntry
    ) {
        viewBinding.chatRoomLrcItemContent.text = item.lrc
        viewBinding.chatRoomLrcItemContentLightStroke.text = item.lrc
        val index = holder.absoluteAdapterPosition
        var needChangeToLightStroke = false
        // The last line has no successor, so it is also highlighted whenever the second-to-last
        // line is current. With size 5 and currentPosition 3, rows 3 and 4 are both lit.
        if (index == currentPosition) {
            needChangeToLightStroke = true
        } else if (currentPosition == size - 2 && index == size - 1) {
            needChangeToLightStroke = true
        }
        if (needChangeToLightStroke) {
            viewBinding.chatRoomLrcItemContent.gone()
            viewBinding.chatRoomLrcItemContentLightStroke.visible()
            viewBinding.chatRoomLrcItemContentLightStroke.setStrokeTextColor(lightColorItem)
        } else {
            viewBinding.chatRoomLrcItemContent.visible()
            viewBinding.chatRoomLrcItemContentLightStroke.gone()
        }
    }

    fun resetResource() {
        size = -1
        currentPosition = -1
    }

    fun setCurrentPosition(current: Int) {
        // A repeated position is ignored, and a position at or past itemCount means playback has
        // run past the last line.
        if (current == currentPosition)
            return
        // 说明已经结束了
        if (current >= itemCount)
            return
        if (size == -1) {
            size = data.size
        }
        var lastPosition = currentPosition
        currentPosition = current

        // The previously highlighted row is redrawn so it drops back to plain text.
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition)
        }
        // 等于最后一个，翻转回倒数第二个
        if (current == size - 1) {
            currentPosition = size - 2
            notifyItemChanged(currentPosition)
        } else {
            if (currentPosition != -1) {
                notifyItemChanged(currentPosition)
            }
        }
        // Whenever the second-to-last line becomes current, the last row is redrawn too, because
        // convertItem lights it in that case.
        if (currentPosition != -1 && currentPosition == size - 2) {
            notifyItemChanged(size - 1)
        }
    }
}
