/*
 * Inflates the room notice message binding through a singleton function object, and produces the
 * same binding type as BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder3.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomNoticeBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder2 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRoomNoticeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRoomNoticeBinding {
        // Calls the generated inflate method once per invocation, so each returned binding owns
        // its own separate view tree.
        return LljytcblChatroomItemChatMsgRoomNoticeBinding.inflate(inflater, parent, attachToParent)
    }
}
