/*
 * Holds one immutable record that pairs a required mic info bean with an optional mic user info
 * bean, plus a type string and optional content.
 */
package belvetia.chat.room.message.bean

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean

data class BelvetiaChatMsgChangeMicBean(
    val voiceRoomMicInfo: BelvetiaChatRoomMicInfoBean,
    val voiceRoomMicUserInfoVo: BelvetiaChatRoomMicUserInfoBean?,
    val msgType: String,
    val content: String?
) {
    /**
     * The nested beans are printed through their own toString, and a null user info or content
     * appears as null.
     */
    override fun toString(): String =
        "BelvetiaChatMsgChangeMicBean(voiceRoomMicInfo=" + voiceRoomMicInfo + ", voiceRoomMicUserInfoVo=" +
            voiceRoomMicUserInfoVo + ", msgType=" + msgType + ", content=" + content + ")"
}
