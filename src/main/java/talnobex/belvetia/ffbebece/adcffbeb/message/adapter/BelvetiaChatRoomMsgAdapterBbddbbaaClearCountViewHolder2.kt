package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.ffbebece.adcffbeb.message.holder.BelvetiaChatMsgClearCountViewHolderCfbcbcbd

/**
 * Clear-count holder factory; every invoke returns a freshly constructed holder.
 */
internal object BelvetiaChatRoomMsgAdapterBbddbbaaClearCountViewHolder2 :
    () -> BelvetiaChatMsgClearCountViewHolderCfbcbcbd {
    override fun invoke(): BelvetiaChatMsgClearCountViewHolderCfbcbcbd {
        return BelvetiaChatMsgClearCountViewHolderCfbcbcbd()
    }
}
