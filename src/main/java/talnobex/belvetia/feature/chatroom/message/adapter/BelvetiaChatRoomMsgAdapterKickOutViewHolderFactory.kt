/*
 * Private singleton factory whose invoke builds and returns a new kick-out view holder each time,
 * keeping no state of its own.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgKickOutViewHolder

private object BelvetiaChatRoomMsgAdapterKickOutViewHolderFactory : () -> BelvetiaChatMsgKickOutViewHolder {
  override fun invoke(): BelvetiaChatMsgKickOutViewHolder =
    BelvetiaChatMsgKickOutViewHolder()
}
