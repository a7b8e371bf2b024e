/*
 * Wraps inflation of the ChatroomItemChatMsgFollowRoomBinding layout, imported under a longer
 * alias, in a stateless singleton function object that callers can pass wherever an
 * inflater-to-binding function is expected.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgFollowRoomBinding as LljytcblChatroomItemChatMsgFollowRoomBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder15 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgFollowRoomBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgFollowRoomBinding {
        // Each call inflates a new view tree and returns a new binding, because the object keeps
        // nothing between calls.
        return LljytcblChatroomItemChatMsgFollowRoomBinding.inflate(inflater, parent, attachToParent)
    }
}
