/*
 * Singleton factory of type () -> BelvetiaChatMsgRoomGiftViewHolder; every invoke builds a new
 * holder through its no-argument constructor and hands it back.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomGiftViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgGiftSendHolder2 :
    () -> BelvetiaChatMsgRoomGiftViewHolder {
    override fun invoke(): BelvetiaChatMsgRoomGiftViewHolder {
        return BelvetiaChatMsgRoomGiftViewHolder()
    }
}
