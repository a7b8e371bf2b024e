/*
 * Singleton factory of type () -> BelvetiaChatMsgEnterRoomViewHolder; each call to invoke creates
 * and returns a brand-new holder with no arguments.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgEnterRoomViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgEnterRoomViewHolder2 :
    () -> BelvetiaChatMsgEnterRoomViewHolder {
    override fun invoke(): BelvetiaChatMsgEnterRoomViewHolder {
        return BelvetiaChatMsgEnterRoomViewHolder()
    }
}
