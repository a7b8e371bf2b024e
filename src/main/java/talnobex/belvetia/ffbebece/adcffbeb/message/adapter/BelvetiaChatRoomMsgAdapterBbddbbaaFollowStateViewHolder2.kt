/*
 * Serves as a no-argument factory for BelvetiaChatMsgFollowRoomViewHolder by implementing the
 * function type as a singleton.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgFollowRoomViewHolder
internal object BelvetiaChatRoomMsgAdapterBbddbbaaFollowStateViewHolder2 : () -> BelvetiaChatMsgFollowRoomViewHolder {
    override fun invoke(): BelvetiaChatMsgFollowRoomViewHolder {
        // Builds a new holder on each call, so callers never share one holder instance.
        return BelvetiaChatMsgFollowRoomViewHolder()
    }
}
