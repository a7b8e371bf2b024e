/*
 * Turns a room-settings change message into one line of text. Built-in wording is chosen from
 * optType and the room info it carries, and the server content is used for other codes.
 */
package talnobex.belvetia.module.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgModifyRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgModifyRoomBinding as ChatroomItemChatMsgModifyRoomBinding

/**
 *  房间设置变更消息显示处理
 */
class BelvetiaChatMsgModifyRoomViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgModifyRoomBinding, item: BelvetiaChatRoomMsgBean) {
        // Either return leaves tvContent as it was, so a wrong data type or a missing
        // voiceRoomInfo shows no new text.
        val kickOutBean = item.data as? BelvetiaChatMsgModifyRoomBean ?: return
        val voiceRoomInfo = kickOutBean.voiceRoomInfo ?: return
        when (kickOutBean.optType) {
            107 -> {
                // Only a value of exactly 1 counts as on; 0 or any other number gives the closed
                // wording.
                if (voiceRoomInfo.chatSwitch == 1) {
                    viewBinding.tvContent.text = "聊天公屏已开启"
                } else {
                    viewBinding.tvContent.text = "聊天公屏已关闭"
                }
            }
            108 -> {
                if (voiceRoomInfo.counterSwitch == 1) {
                    viewBinding.tvContent.text = "心动值计数已开启"
                } else {
                    viewBinding.tvContent.text = "心动值计数已关闭"
                }
            }
            110 -> {
                // Both a null and an empty password read as no password.
                if (voiceRoomInfo.password.isNullOrEmpty()) {
                    viewBinding.tvContent.text = "房间密码已关闭"
                } else {
                    viewBinding.tvContent.text = "房间密码已开启"
                }
            }
            else -> {
                viewBinding.tvContent.text = kickOutBean.content
            }
        }

    }
}
