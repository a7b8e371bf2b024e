/*
 * Singleton factory of type () -> BelvetiaChatMsgCloseRoomViewHolder; each invoke returns a newly
 * built holder from the no-argument constructor, with no caching.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgCloseRoomViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaCloseRoomViewHolder2 :
    () -> BelvetiaChatMsgCloseRoomViewHolder {
    override fun invoke(): BelvetiaChatMsgCloseRoomViewHolder {
        return BelvetiaChatMsgCloseRoomViewHolder()
    }
}
