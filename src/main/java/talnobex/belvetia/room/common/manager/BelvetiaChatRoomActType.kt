/*
 * Names six kinds of chat room guide and popup acts, with no data attached.
 */
package talnobex.belvetia.room.common.manager

enum class BelvetiaChatRoomActType {
    NEW_COMER_GUIDE,
    MIC_GUIDE,
    MORE_FUNCTION_GUIDE,
    LEVEL_GUIDE,
    OPERATION_POPUP,
    REWARD_POPUP
}
