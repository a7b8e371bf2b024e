/*
 * Singleton factory of type () -> BelvetiaChatMsgRoomTipsViewHolder; every call to invoke creates
 * a fresh holder, so callers never share one instance.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgRoomTipsViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgRoomTipsViewHolder2 :
    () -> BelvetiaChatMsgRoomTipsViewHolder {
    override fun invoke(): BelvetiaChatMsgRoomTipsViewHolder {
        return BelvetiaChatMsgRoomTipsViewHolder()
    }
}
