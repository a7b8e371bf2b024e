/*
 * Singleton function object with a (LayoutInflater, ViewGroup?, Boolean) signature that inflates
 * the change-mic chat item through its generated view binding.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgChangeMicBinding as LljytcblChatroomItemChatMsgChangeMicBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder10 :
    (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgChangeMicBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): LljytcblChatroomItemChatMsgChangeMicBinding {
        // Arguments map to inflater, parent and attachToParent; when p3 is true the root joins p2
        // immediately.
        return LljytcblChatroomItemChatMsgChangeMicBinding.inflate(p1, p2, p3)
    }
}
