/*
 * Singleton factory of type () -> BelvetiaChatMsgTextViewHolder; each invoke builds and returns a
 * new holder using its no-argument constructor.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgTextViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgTextViewHolder2 :
    () -> BelvetiaChatMsgTextViewHolder {
    override fun invoke(): BelvetiaChatMsgTextViewHolder {
        return BelvetiaChatMsgTextViewHolder()
    }
}
