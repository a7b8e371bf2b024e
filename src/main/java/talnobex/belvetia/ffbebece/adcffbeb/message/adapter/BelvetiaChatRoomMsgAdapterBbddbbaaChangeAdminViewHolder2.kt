/*
 * Singleton factory of type () -> BelvetiaChatMsgChangeAdminViewHolder; each invoke call builds
 * and returns a new holder, never a cached one.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgChangeAdminViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChangeAdminViewHolder2 :
    () -> BelvetiaChatMsgChangeAdminViewHolder {
    override fun invoke(): BelvetiaChatMsgChangeAdminViewHolder {
        return BelvetiaChatMsgChangeAdminViewHolder()
    }
}
