/*
 * Supplies the inflation step for the room text message binding as a singleton function object
 * that holds no state between calls.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTextBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder7 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRoomTextBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRoomTextBinding {
        // Forwards the inflater, parent and attach flag unchanged and returns a new binding every
        // time it is invoked.
        return LljytcblChatroomItemChatMsgRoomTextBinding.inflate(inflater, parent, attachToParent)
    }
}
