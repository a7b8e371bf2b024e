/*
 * Singleton function object with a (LayoutInflater, ViewGroup?, Boolean) signature that inflates
 * the enter-room chat item through its generated view binding.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgEnterRoomBinding as LljytcblChatroomItemChatMsgEnterRoomBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder1 :
    (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgEnterRoomBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): LljytcblChatroomItemChatMsgEnterRoomBinding {
        // Arguments map to inflater, parent and attachToParent; when p3 is true the root joins p2
        // immediately.
        return LljytcblChatroomItemChatMsgEnterRoomBinding.inflate(p1, p2, p3)
    }
}
