package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgClearCountViewHolder as BelvetiaChatMsgClearCountViewHolderCfbcbcbd

/**
 * Clear-count holder factory; every invoke returns a freshly constructed holder.
 */
internal object BelvetiaChatRoomMsgAdapterBbddbbaaClearCountViewHolder2 :
    () -> BelvetiaChatMsgClearCountViewHolderCfbcbcbd {
    override fun invoke(): BelvetiaChatMsgClearCountViewHolderCfbcbcbd {
        return BelvetiaChatMsgClearCountViewHolderCfbcbcbd()
    }
}
