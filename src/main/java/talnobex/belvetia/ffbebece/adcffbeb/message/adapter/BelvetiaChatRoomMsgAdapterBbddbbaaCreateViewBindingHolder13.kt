/*
 * Singleton function object with a (LayoutInflater, ViewGroup?, Boolean) signature that inflates
 * the kick-out chat item via its binding.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgKickOutBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder13 :
    (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgKickOutBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): LljytcblChatroomItemChatMsgKickOutBinding {
        // Arguments map to inflater, parent and attachToParent; when p3 is true the root joins p2
        // immediately.
        return LljytcblChatroomItemChatMsgKickOutBinding.inflate(p1, p2, p3)
    }
}
