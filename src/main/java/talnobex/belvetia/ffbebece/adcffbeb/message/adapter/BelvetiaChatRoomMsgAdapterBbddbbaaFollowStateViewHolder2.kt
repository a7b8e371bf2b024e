package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import talnobex.belvetia.feature.chatroom.message.holder.BelvetiaChatMsgFollowRoomViewHolder as BelvetiaChatMsgFollowRoomViewHolderAdacbbaq

internal object BelvetiaChatRoomMsgAdapterBbddbbaaFollowStateViewHolder2 : () -> BelvetiaChatMsgFollowRoomViewHolderAdacbbaq {
    override fun invoke(): BelvetiaChatMsgFollowRoomViewHolderAdacbbaq {
        // Creates a new follow-room holder on every call; no instance is cached or shared.
        return BelvetiaChatMsgFollowRoomViewHolderAdacbbaq()
    }
}
