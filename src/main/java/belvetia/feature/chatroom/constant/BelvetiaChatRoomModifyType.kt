/*
 * Integer codes that say which room setting a modification changes: name, cover, notice, the chat,
 * timer, mic and music switches, mic password, level, background and sound.
 */
package belvetia.feature.chatroom.constant

/**
 * The values run from 104 to 112 and then jump to 117 and 118, so they are not one contiguous
 * range.
 */
object BelvetiaChatRoomModifyType {
    /**
     * 修改房间名称
     */
    const val MODIFY_ROOM_NAME = 104

    /**
     * 修改房间头像
     */
    const val MODIFY_ROOM_COVER = 105

    /**
     * 修改房间公告
     */
    const val MODIFY_ROOM_NOTICE = 106

    /**
     * 开关聊天室
     */
    const val MODIFY_ROOM_CHAT_SWITCH = 107

    /**
     * 开关计时
     */
    const val MODIFY_ROOM_COMPUTE_SWITCH = 108

    /**
     * 开关麦位通话
     */
    const val MODIFY_ROOM_MIC_SWITCH = 109

    /**
     * 开关麦位密码通话
     */
    const val MODIFY_ROOM_MIC_PASSWORD = 110

    /**
     * 房间等级
     */
    const val MODIFY_ROOM_ROOM_LEVEL = 111

    /**
     * 音乐开关
     */
    const val MODIFY_ROOM_MUSIC_SWITCH = 112

    /**
     * 更换房间背景
     */
    const val MODIFY_ROOM_ROOM_BACKGROUND = 117

    /**
     * 更换房间音效
     */
    const val MODIFY_ROOM_ROOM_SOUND = 118
}
