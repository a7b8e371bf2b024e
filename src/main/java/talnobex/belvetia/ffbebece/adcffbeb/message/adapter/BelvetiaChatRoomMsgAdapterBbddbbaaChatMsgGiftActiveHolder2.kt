/*
 * Singleton factory of type () -> BelvetiaChatMsgRoomRewardViewHolder; each invoke returns a newly
 * constructed holder, never a previously returned instance.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomRewardViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgGiftActiveHolder2 :
    () -> BelvetiaChatMsgRoomRewardViewHolder {
    override fun invoke(): BelvetiaChatMsgRoomRewardViewHolder {
        return BelvetiaChatMsgRoomRewardViewHolder()
    }
}
