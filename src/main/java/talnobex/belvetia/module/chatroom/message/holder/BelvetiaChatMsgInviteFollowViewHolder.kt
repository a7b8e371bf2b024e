/*
 * Fills an invite-follow chat row with a circular avatar, the user name, the main description and
 * the button caption, all read from the message's data bean.
 */
package talnobex.belvetia.module.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgInviteFollowBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgInviteFollowBinding as ChatroomItemChatMsgInviteFollowBinding

class BelvetiaChatMsgInviteFollowViewHolder {

    fun convertItem(viewBinding: ChatroomItemChatMsgInviteFollowBinding, item: BelvetiaChatRoomMsgBean) {
        (item.data as? BelvetiaChatMsgInviteFollowBean)?.let {
            BelvetiaImageLoaderUtils.loadCircleIcon(viewBinding.ivAvatar, it.avatarUrl)
            viewBinding.tvUserName.text = it.userName
            viewBinding.tvInviteFollowDsc.text = it.mainDesc
            viewBinding.tvInviteFollowBtn.text = it.buttonDesc
        }
    }
}
