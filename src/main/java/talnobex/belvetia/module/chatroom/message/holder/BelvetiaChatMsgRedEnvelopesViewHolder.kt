/*
 * Binds a red-envelope chat row: the sender block through the inherited loadUserInfo, then title,
 * description and a cover chosen by the message's localCustomInt state. Envelopes not in the
 * opened states are also passed to adapter.cacheUnOpnRedEnvelopes with their uuid and start
 * position.
 */
package talnobex.belvetia.module.chatroom.message.holder

import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRedEnvelopesBinding as ChatroomItemChatMsgRedEnvelopesBinding
import talnobex.belvetia.feature.chatroom.message.adapter.BelvetiaChatRoomMsgAdapter
import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgUserInfoViewHolder

class BelvetiaChatMsgRedEnvelopesViewHolder : BelvetiaChatMsgUserInfoViewHolder() {

    fun convertItem(
        adapter: BelvetiaChatRoomMsgAdapter,
        viewBinding: ChatroomItemChatMsgRedEnvelopesBinding,
        bean: BelvetiaChatRoomMsgBean,
        listener: OnItemChildLongClickListener?,
        startPos: Int
    ) {
        // The adapter and long-click listener are written to the inherited fields before
        // loadUserInfo is called, and are overwritten on every bind.
        mAdapter = adapter
        mOnLongClickListener = listener
        // Unlike the other holders, this is a hard cast, so data of any other type throws
        // ClassCastException.
        val itemData = bean.data as BelvetiaChatMsgRedEnvelopesBean
        loadUserInfo(viewBinding.includeUserInfo, bean.userInfo, viewBinding.chatRoomMsgContent, startPos)
        viewBinding.tvRedEnvelopesTitle.text = itemData.title
        viewBinding.tvRedEnvelopesDes.text = itemData.desc
        // With no underlying message, neither cover is loaded and nothing is cached.
        bean.message?.let { v2TIMMessage ->
            // these states show the opened cover, all others count as unopened
            when (v2TIMMessage.localCustomInt) {
                -1, 1, 28, 29, 30 -> {
                    BelvetiaImageLoaderUtils.loadIcon(
                        viewBinding.ivRedEnvelopesBg,
                        itemData.openCoverImgURL
                    )
                }
                else -> {
                    // Each rebind of an unopened row repeats this call with the same uuid and
                    // startPos.
                    adapter.cacheUnOpnRedEnvelopes(bean, itemData.uuid, startPos)
                    BelvetiaImageLoaderUtils.loadIcon(
                        viewBinding.ivRedEnvelopesBg,
                        itemData.unopenCoverImgURL
                    )
                }

            }
        }
        BelvetiaLogUtil.d("xxx", "当前的红包领取的状态信息：" + bean.message?.localCustomInt)

    }
}
