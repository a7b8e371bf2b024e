/*
 * Private singleton factory whose invoke returns a newly built invite-follow view holder on each
 * call, holding no state between calls.
 */
package talnobex.belvetia.feature.chatroom.message.adapter

import talnobex.belvetia.module.chatroom.message.holder.BelvetiaChatMsgInviteFollowViewHolder

private object BelvetiaChatRoomMsgAdapterInviteFollowViewHolderFactory : () -> BelvetiaChatMsgInviteFollowViewHolder {
  override fun invoke(): BelvetiaChatMsgInviteFollowViewHolder =
    BelvetiaChatMsgInviteFollowViewHolder()
}
