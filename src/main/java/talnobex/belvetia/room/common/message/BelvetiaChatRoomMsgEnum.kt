/*
 * Names twenty-one chat room message kinds, each given an integer code from 0 to 20 in declaration
 * order.
 */
package talnobex.belvetia.room.common.message

/**
 * Because value is a plain constructor parameter rather than a val, the code is not kept on the
 * constant; each code equals its constant's ordinal.
 */
enum class BelvetiaChatRoomMsgEnum(value: Int) {
    UNKNOWN_MSG(0),
    ENTER_ROOM_MSG(1),
    TIPS_MSG(2),
    TEXT_MSG(3),
    MODIFY_ROOM_MSG(4),
    CLOSE_ROOM_MSG(5),
    CHANGE_MIC_MSG(6),
    CHANGE_ADMIN_MSG(7),
    FORBIDDEN_SPEECH_MSG(8),
    KICK_OUT_USER_MSG(9),
    CLEAR_COUNTER_MSG(10),
    OFFICIAL_NOTICE_MSG(11),
    ROOM_NOTICE_MSG(12),
    GIFT_SEND_MSG(13),
    REWARDS_MSG(14),
    CARD_TIPS_MSG(15),
    FOLLOW_MSG(16),
    RESET_CHAT_MSG(17),
    RICH_TEXT_MSG(18),
    INVITE_FOLLOW_MSG(19),
    RED_ENVELOPES_MSG(20)
}
