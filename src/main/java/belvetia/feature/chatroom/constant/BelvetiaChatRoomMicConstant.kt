/*
 * Integer states of a mic-seat application, running from -1 when an admin has locked the seat up
 * to 2 when the user is already on the mic.
 */
package belvetia.feature.chatroom.constant

object BelvetiaChatRoomMicConstant {
    /**
     * 麦位被管理员锁定
     */
    const val APPLY_MICROPHONE_LOCKED = -1

    /**
     * 一般
     */
    const val APPLY_MICROPHONE_NORMAL = 0

    /**
     * 等待上麦
     */
    const val APPLY_MICROPHONE_WAIT = 1

    /**
     * 已经在麦上
     */
    const val APPLY_MICROPHONE_SUCCESS = 2

}
