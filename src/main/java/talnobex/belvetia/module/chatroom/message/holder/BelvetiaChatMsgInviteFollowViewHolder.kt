package talnobex.belvetia.module.chatroom.message.holder

import belvetia.module.chatroom.message.bean.BelvetiaChatMsgInviteFollowBean
import belvetia.module.chatroom.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.library.image.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.module.chatroom.databinding.ChatroomItemChatMsgInviteFollowBinding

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
