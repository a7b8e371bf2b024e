/*
 * Acts as a stateless factory for the red envelopes message binding, implementing the
 * inflater-to-binding function type so it can be stored or passed like a lambda.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRedEnvelopesBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder18 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRedEnvelopesBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRedEnvelopesBinding {
        // Forwards parent and attachToParent untouched, so the caller's arguments set how the
        // inflated root relates to the parent.
        return LljytcblChatroomItemChatMsgRedEnvelopesBinding.inflate(inflater, parent, attachToParent)
    }
}
