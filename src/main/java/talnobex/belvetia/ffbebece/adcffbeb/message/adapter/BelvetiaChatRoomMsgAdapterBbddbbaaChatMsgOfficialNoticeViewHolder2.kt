/*
 * Singleton factory of type () -> BelvetiaChatMsgRoomOfficialNoticeViewHolder; each invoke
 * constructs a separate holder, so two calls always yield two distinct objects.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRoomOfficialNoticeViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChatMsgOfficialNoticeViewHolder2 :
    () -> BelvetiaChatMsgRoomOfficialNoticeViewHolder {
    override fun invoke(): BelvetiaChatMsgRoomOfficialNoticeViewHolder {
        return BelvetiaChatMsgRoomOfficialNoticeViewHolder()
    }
}
