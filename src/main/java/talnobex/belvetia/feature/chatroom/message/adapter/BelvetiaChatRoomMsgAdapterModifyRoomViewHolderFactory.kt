/*
 * Private singleton factory whose invoke returns a new modify-room view holder on every call, with
 * no arguments and no shared state.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgModifyRoomViewHolder

private object BelvetiaChatRoomMsgAdapterModifyRoomViewHolderFactory : () -> BelvetiaChatMsgModifyRoomViewHolder {
  override fun invoke(): BelvetiaChatMsgModifyRoomViewHolder =
    BelvetiaChatMsgModifyRoomViewHolder()
}
