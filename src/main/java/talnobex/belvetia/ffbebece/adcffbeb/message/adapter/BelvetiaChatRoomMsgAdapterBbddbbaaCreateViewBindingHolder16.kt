/*
 * Provides the inflation step for the rich text message binding as a singleton object that
 * implements the three-argument function type, so it can be handed over as a value.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRichTextBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder16 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRichTextBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRichTextBinding {
        // Passes all three arguments through unchanged, so attachToParent alone decides whether
        // the new root is added to parent.
        return LljytcblChatroomItemChatMsgRichTextBinding.inflate(inflater, parent, attachToParent)
    }
}
