package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgEnterRoomViewHolder as BelvetiaChatMsgEnterRoomViewHolderCbacebfa

/**
 * Factory for enter-room holders; each invocation returns a distinct object, never a shared one.
 */
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgEnterRoomViewHolder2 :
    () -> BelvetiaChatMsgEnterRoomViewHolderCbacebfa {
    override fun invoke(): BelvetiaChatMsgEnterRoomViewHolderCbacebfa {
        return BelvetiaChatMsgEnterRoomViewHolderCbacebfa()
    }
}
