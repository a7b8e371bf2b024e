/*
 * Singleton function object with a (LayoutInflater, ViewGroup?, Boolean) signature that inflates
 * the clear-counter chat item through its generated view binding.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgClearCounterBinding as LljytcblChatroomItemChatMsgClearCounterBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder14 :
    (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgClearCounterBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): LljytcblChatroomItemChatMsgClearCounterBinding {
        // Arguments map to inflater, parent and attachToParent; when p3 is true the new root joins
        // p2 immediately.
        return LljytcblChatroomItemChatMsgClearCounterBinding.inflate(p1, p2, p3)
    }
}
