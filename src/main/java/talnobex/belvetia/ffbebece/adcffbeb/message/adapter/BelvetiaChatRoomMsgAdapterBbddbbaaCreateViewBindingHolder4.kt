/*
 * Wraps inflation of ChatroomItemChatMsgGiftSendBinding, imported under a longer alias, in a
 * stateless singleton that implements the inflater-to-binding function type.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgGiftSendBinding as LljytcblChatroomItemChatMsgGiftSendBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder4 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgGiftSendBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgGiftSendBinding {
        // The alias affects only the name used in this source; the generated class's inflate
        // method does the work and returns a new binding on each call.
        return LljytcblChatroomItemChatMsgGiftSendBinding.inflate(inflater, parent, attachToParent)
    }
}
