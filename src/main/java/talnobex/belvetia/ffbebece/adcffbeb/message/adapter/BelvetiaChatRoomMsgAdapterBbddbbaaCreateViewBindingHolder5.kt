/*
 * Supplies the inflation step for the reward message binding as a singleton function object that
 * holds no state between calls.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRewardBinding

internal object BelvetiaChatRoomMsgAdapterBbddbbaaCreateViewBindingHolder5 : (LayoutInflater, ViewGroup?, Boolean) -> LljytcblChatroomItemChatMsgRewardBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LljytcblChatroomItemChatMsgRewardBinding {
        // Forwards the inflater, parent and attach flag unchanged and returns a new binding every
        // time it is invoked.
        return LljytcblChatroomItemChatMsgRewardBinding.inflate(inflater, parent, attachToParent)
    }
}
