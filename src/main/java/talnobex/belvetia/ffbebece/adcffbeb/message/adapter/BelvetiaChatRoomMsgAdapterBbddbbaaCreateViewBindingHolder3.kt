/*
 * Inflates the room notice message binding through a singleton function object, and produces the
 * same binding type as BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder2.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomNoticeBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder3 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRoomNoticeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRoomNoticeBinding {
        // The body matches BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder2, so either
        // object yields an equal kind of binding for the same arguments.
        return LljytcblChatroomItemChatMsgRoomNoticeBinding.inflate(inflater, parent, attachToParent)
    }
}
