/*
 * Singleton function object with a (LayoutInflater, ViewGroup?, Boolean) signature that inflates
 * the forbidden-speech chat item through its generated view binding class.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgForbiddenSpeechBinding as LljytcblChatroomItemChatMsgForbiddenSpeechBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder12 :
    (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgForbiddenSpeechBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): LljytcblChatroomItemChatMsgForbiddenSpeechBinding {
        // Arguments map to inflater, parent and attachToParent; when p3 is true the new root joins
        // p2 immediately.
        return LljytcblChatroomItemChatMsgForbiddenSpeechBinding.inflate(p1, p2, p3)
    }
}
