/*
 * Singleton factory of type () -> BelvetiaChatMsgChangeMicViewHolder; every invoke constructs a
 * fresh holder, so no instance is shared between callers.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgChangeMicViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaChangeMicViewHolder2 :
    () -> BelvetiaChatMsgChangeMicViewHolder {
    override fun invoke(): BelvetiaChatMsgChangeMicViewHolder {
        return BelvetiaChatMsgChangeMicViewHolder()
    }
}
