/*
 * Supplies the inflation step for the modify-room message binding as a singleton function object
 * that holds no state between calls.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgModifyRoomBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder8 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgModifyRoomBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgModifyRoomBinding {
        // Forwards the inflater, parent and attach flag unchanged and returns a new binding every
        // time it is invoked.
        return LljytcblChatroomItemChatMsgModifyRoomBinding.inflate(inflater, parent, attachToParent)
    }
}
