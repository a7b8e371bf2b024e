package talnobex.belvetia.module.chatroom.adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter as BaseViewBindingAdapter
import belvetia.music.player.bean.BelvetiaChatRoomMusicItemBean as ChatRoomMusicItemBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils as ImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chatroom.app.databinding.ChatroomMusicListItemBinding
import talnobex.belvetia.ffbebece.adcffbeb.utils.ChatRoomUtil
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaChatRoomMusicAdapter(private val mTabType: Int) : BaseViewBindingAdapter<ChatroomMusicListItemBinding, ChatRoomMusicItemBean>(ChatroomMusicListItemBinding::inflate) {
    private val TAG = "ChatRoomMusicAdapter_"
    private val lightColor by lazy { Color.parseColor("#FFFF096C")}
    private val darkColor by lazy { Color.parseColor("#FFFFFFFF")  }
    /**
     * The 6dp corner radius is converted to pixels once, on first use.
     */
    private val radios by lazy { AppUtils.dip2px(6f).toFloat() }
    private var onItemMenuClickLister: ((item: ChatRoomMusicItemBean, positon: Int, menu: Int) -> Unit)? = null

    public fun setOnItemMenuClickLister(onItemMenuClickLister: ((item: ChatRoomMusicItemBean, positon: Int, menu: Int) -> Unit)?){
        this.onItemMenuClickLister = onItemMenuClickLister
    }

    override fun convertItem(viewBinding: ChatroomMusicListItemBinding, holder: RecyclerView.ViewHolder, item: ChatRoomMusicItemBean) {
        // The position is captured at bind time. Every callback receives this value, not the
        // position at click time, so it is stale if items shift without a rebind.
        val absoluteAdapterPosition = holder.absoluteAdapterPosition
        // Writing the default cover back into the item keeps it stable after the item moves, since
        // the default depends on the position.
        if (item.imgUrl.isBlank()) item.imgUrl = ChatRoomUtil.getDefaultMusicCover(absoluteAdapterPosition)

        ImageLoaderUtils.loadRoundIcon(viewBinding.ivAvatar,item.imgUrl,radios)

        viewBinding.musicName.text = item.name
        viewBinding.singerName.text = item.singer
        viewBinding.musicShareUser.text = item.desc
        viewBinding.musicSize.text = item.size

        handleDownload(viewBinding, item)
        handleReport(viewBinding, item, absoluteAdapterPosition)
        handleOperationView(viewBinding, item, absoluteAdapterPosition)
    }

    // Menu codes passed to the listener: 3 remove, 4 choose, 6 skip current, 7 report
    private fun handleOperationView(viewBinding: ChatroomMusicListItemBinding, item: ChatRoomMusicItemBean, positon: Int) {
        // Tab types other than 0, 1 and 2 leave the buttons exactly as the recycled view last had
        // them.
        when (mTabType) {
            // Play queue: the first item is the song currently playing
            0 -> {
                // Only the head of the queue offers skip (6), highlighted with the light stroke.
                // Other rows offer remove (3).
                if (positon == 0) {
                    viewBinding.chooseLeft.gone()
                    viewBinding.chooseRight.visible()

                    viewBinding.chooseRight.text = "切歌"
                    viewBinding.chooseRight.delegate.setStrokeColor(lightColor)
                    viewBinding.chooseRight.setTextColor(darkColor)
                    viewBinding.chooseRight.setOnClickListener {
                        // The listener clears itself before firing, so a second tap cannot send
                        // another skip (6) until the row is bound again.
                        viewBinding.chooseRight.setOnClickListener(null)
                        onItemMenuClickLister?.invoke(item, positon, 6)
                    }
                } else {
                    viewBinding.chooseLeft.gone()
                    viewBinding.chooseRight.visible()

                    viewBinding.chooseLeft.text = "移除"
                    viewBinding.chooseRight.text = "移除"

                    viewBinding.chooseRight.delegate.setStrokeColor(darkColor)
                    viewBinding.chooseRight.setTextColor(darkColor)

                    viewBinding.chooseLeft.delegate.setStrokeColor(darkColor)
                    viewBinding.chooseLeft.setTextColor(darkColor)

                    viewBinding.chooseRight.setOnClickListener {
                        onItemMenuClickLister?.invoke(item, positon, 3)
                    }
                }
            }

            1 -> {
                viewBinding.chooseLeft.gone()
                viewBinding.chooseRight.visible()

                if (item.isChoose) {
                    viewBinding.chooseRight.text = "已点"
                    // The listener must be cleared because a recycled holder may still carry a 点歌
                    // listener from a previous bind.
                    viewBinding.chooseRight.setOnClickListener(null)

                    viewBinding.chooseRight.delegate.setStrokeColor(darkColor)
                    viewBinding.chooseRight.setTextColor(darkColor)
                } else {
                    viewBinding.chooseRight.text = "点歌"

                    viewBinding.chooseRight.delegate.setStrokeColor(lightColor)
                    viewBinding.chooseRight.setTextColor(darkColor)

                    viewBinding.chooseRight.setOnClickListener {
                        // The listener clears itself so one tap sends at most one choose (4) per
                        // bind.
                        viewBinding.chooseRight.setOnClickListener(null)
                        onItemMenuClickLister?.invoke(item, positon, 4)
                    }
                }
            }

            2 -> {
                viewBinding.chooseLeft.gone()
                viewBinding.chooseRight.visible()

                if (item.isChoose) {
                    viewBinding.chooseRight.text = "已点"

                    viewBinding.chooseRight.delegate.setStrokeColor(darkColor)
                    viewBinding.chooseRight.setTextColor(darkColor)
                    viewBinding.chooseRight.setOnClickListener(null)
                } else {
                    viewBinding.chooseRight.text = "点歌"
                    viewBinding.chooseRight.delegate.setStrokeColor(lightColor)
                    viewBinding.chooseRight.setTextColor(darkColor)
                    viewBinding.chooseRight.setOnClickListener {
                        // This is the same one-shot rule as tab 1: a second tap sends nothing
                        // until rebind.
                        viewBinding.chooseRight.setOnClickListener(null)
                        onItemMenuClickLister?.invoke(item, positon, 4)
                    }
                }
            }
        }
    }


    private fun handleReport(viewBinding: ChatroomMusicListItemBinding, item: ChatRoomMusicItemBean, positon: Int) {
        // The listener is reassigned on every bind so it captures the current item and position.
        viewBinding.musicReport.setOnClickListener {
            onItemMenuClickLister?.invoke(item, positon, 7)
        }
    }

    // Download state: 0 finished, 1 downloading, 2 failed
    private fun handleDownload(viewBinding: ChatroomMusicListItemBinding, item: ChatRoomMusicItemBean) {
        // Any other state leaves both indicators as the recycled view last showed them.
        when (item.downloadState) {
            0 -> {
                viewBinding.musicError.gone()
                viewBinding.musicDownloadIcon.gone()
            }

            1 -> {
                viewBinding.musicDownloadIcon.visible()
                viewBinding.musicError.gone()
            }
            2 -> {
                viewBinding.musicError.visible()
                viewBinding.musicDownloadIcon.gone()
            }
        }
    }
}
