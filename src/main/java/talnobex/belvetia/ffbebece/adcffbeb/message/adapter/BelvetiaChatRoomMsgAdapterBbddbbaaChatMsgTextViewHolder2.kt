package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgTextViewHolder as BelvetiaChatMsgTextViewHolderBcdebbfb

/**
 * The text message holder is built with no arguments, and this object keeps no state.
 */
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgTextViewHolder2 :
    () -> BelvetiaChatMsgTextViewHolderBcdebbfb {
    override fun invoke(): BelvetiaChatMsgTextViewHolderBcdebbfb {
        return BelvetiaChatMsgTextViewHolderBcdebbfb()
    }
}
