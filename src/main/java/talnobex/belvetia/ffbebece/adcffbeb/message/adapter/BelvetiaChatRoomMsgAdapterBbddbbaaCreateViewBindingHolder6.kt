/*
 * Supplies the inflation step for the room tips message binding as a singleton function object
 * that holds no state between calls.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTipsBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder6 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRoomTipsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRoomTipsBinding {
        // Forwards the inflater, parent and attach flag unchanged and returns a new binding every
        // time it is invoked.
        return LljytcblChatroomItemChatMsgRoomTipsBinding.inflate(inflater, parent, attachToParent)
    }
}
