/*
 * Shared chat-room constants: seat sentinel and count, user role codes, intent extra keys, IM
 * message type codes, an HTTP error code, tab and music codes, and guide intervals in
 * milliseconds. It also holds one mutable flag that any caller can read or write.
 */
package belvetia.ffbebece.adcffbeb.constant

import androidx.annotation.Keep

@Keep
object BelvetiaChatRoomConstant {
    /**
     * A seat value of -1 is the sentinel for no seat. It lies outside the 9-seat count declared
     * next.
     */
    const val VOICE_ROOM_SEAT_INVALID = -1
    const val VOICE_ROOM_SEAT_NUM = 9

    /**
     * Role codes for an audience member, a manager and the owner.
     */
    const val ROOM_USER_AUDIENCE = 0

    const val ROOM_USER_MANAGE = 10
    const val ROOM_USER_OWNER = 20

    const val INTENT_KEY_ROOM_LOGTAG = "room_log_tag"
    const val INTENT_KEY_ROOM_MANAGE = "room_user_manage"
    const val INTENT_KEY_ROOM_OWNER = "room_user_owner"
    const val INTENT_KEY_ROOM_USER_SEAT = "room_user_seat"
    const val INTENT_KEY_VEST_LABEL_LIST = "vest_label_list"
    /**
     * IM message type codes: 4 for an @-mention and 1 for plain text.
     */
    const val IM_MSG_TYPE_AT = 4
    const val IM_MSG_TYPE_TEXT = 1

    /**
     * This HTTP error code is tied to kicking a user out of a room.
     */
    const val HTTP_ERROR_CODE_KICK_USER = 13
    const val TAB_ID_RECOMMEND = 0
    const val TAB_ID_FOLLOWED = 1

    const val MUSIC_TAB_TYPE_PLAY = 0
    const val MUSIC_TAB_TYPE_ORDER = 1
    const val MUSIC_TAB_TYPE_SEARCH = 2

    /**
     * Music action codes continue from 3 to 7. They do not overlap the music tab codes 0 to 2.
     */
    const val MUSIC_ACTION_TYPE_REMOVE = 3
    const val MUSIC_ACTION_TYPE_ORDER = 4
    const val MUSIC_ACTION_TYPE_TOP = 5
    const val MUSIC_ACTION_TYPE_CHANGE = 6
    const val MUSIC_ACTION_TYPE_REPORT = 7

    /**
     * This is the string "true", not a Boolean, so callers compare text.
     */
    const val ROOM_COUNTER_SWITCH = "true"

    const val DEFAULT_MUSIC_COVER_BASE_UR =
        "https://oss.example/res/app/music/cover/"

    /**
     * A `var`, not a `const`. It is process-wide mutable state, shared by every reader and writer.
     */
    var IS_CREATE_ROOM = false

    /**
     *  更多功能区域展示吸附引导功能 - 两次弹出的间隔时间
     * */
    const val MORE_FUNCTION_GUIDE_TIME_INTERVAL = 20000L


    /**
     * 上麦引导间隔时间
     * */
    const val MIC_GUIDE_TIME_INTERVAL = 5000L
}
