/*
 * Turns an inflater, an optional parent and an attach flag into an invite-follow message binding
 * through a singleton that implements the function type directly.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgInviteFollowBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder17 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgInviteFollowBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgInviteFollowBinding {
        // Delegates to the generated inflate method and creates a new binding on every call,
        // because this object stores no views.
        return LljytcblChatroomItemChatMsgInviteFollowBinding.inflate(inflater, parent, attachToParent)
    }
}
