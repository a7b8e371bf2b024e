/*
 * Singleton factory of type () -> BelvetiaChatMsgRoomNoticeViewHolder; each invoke returns a new
 * holder built by its no-argument constructor, with nothing cached.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomNoticeViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgRoomNoticeViewHolder2 :
    () -> BelvetiaChatMsgRoomNoticeViewHolder {
    override fun invoke(): BelvetiaChatMsgRoomNoticeViewHolder {
        return BelvetiaChatMsgRoomNoticeViewHolder()
    }
}
