/*
 * Wraps inflation of ChatroomItemChatMsgCloseRoomBinding, imported under a longer alias, in a
 * stateless singleton that implements the inflater-to-binding function type.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgCloseRoomBinding as LljytcblChatroomItemChatMsgCloseRoomBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder9 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgCloseRoomBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgCloseRoomBinding {
        // The alias changes only the local name; each invocation inflates a new view tree through
        // the generated inflate method.
        return LljytcblChatroomItemChatMsgCloseRoomBinding.inflate(inflater, parent, attachToParent)
    }
}
