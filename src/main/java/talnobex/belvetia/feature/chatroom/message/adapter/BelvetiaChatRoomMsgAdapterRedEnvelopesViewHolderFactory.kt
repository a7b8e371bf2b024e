/*
 * Private singleton factory whose invoke builds a new red-envelopes view holder on each call and
 * keeps nothing between calls.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgRedEnvelopesViewHolder

private object BelvetiaChatRoomMsgAdapterRedEnvelopesViewHolderFactory : () -> BelvetiaChatMsgRedEnvelopesViewHolder {
  override fun invoke(): BelvetiaChatMsgRedEnvelopesViewHolder =
    BelvetiaChatMsgRedEnvelopesViewHolder()
}
