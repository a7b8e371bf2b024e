/*
 * Singleton factory of type () -> BelvetiaChatMsgClearCountViewHolder; every invoke constructs a
 * new holder, so repeated calls give distinct objects, never a reused one.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgClearCountViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaClearCountViewHolder2 :
    () -> BelvetiaChatMsgClearCountViewHolder {
    override fun invoke(): BelvetiaChatMsgClearCountViewHolder {
        return BelvetiaChatMsgClearCountViewHolder()
    }
}
