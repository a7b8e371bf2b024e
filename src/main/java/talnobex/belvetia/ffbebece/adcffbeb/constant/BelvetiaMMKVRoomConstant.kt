/*
 * Stores per-room chat room settings in MMKV under keys ending with the room id, so room 42's
 * sound flag lives under "chat_room_sound_42". Each getter reads its update's key. When nothing
 * was stored, the exit-dialog status falls back to 0, and sound and gift effects fall back to
 * true.
 */
package talnobex.belvetia.ffbebece.adcffbeb.constant

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
object BelvetiaMMKVRoomConstant {
    fun updateShowExitRoomDialogStatus(roomId: Long, status: Long) {
        BelvetiaMMKVUtils.putLong("chat_room_exit_room_$roomId", status)
    }

    fun getShowExitRoomDialogStatus(roomId: Long): Long {
        return BelvetiaMMKVUtils.getLong("chat_room_exit_room_$roomId", 0)
    }

    fun updateChatRoomSound(roomId: Long, isChecked: Boolean) {
        BelvetiaMMKVUtils.putBoolean("chat_room_sound_$roomId", isChecked)
    }
    fun getChatRoomSound(roomId: Long): Boolean {
        return BelvetiaMMKVUtils.getBoolean("chat_room_sound_$roomId", true)
    }
    fun updateChatRoomGiftEffects(roomId: Long, isChecked: Boolean) {
        BelvetiaMMKVUtils.putBoolean("chat_room_gift_effects_$roomId", isChecked)
    }
    fun getChatRoomGiftEffects(roomId: Long): Boolean {
        return BelvetiaMMKVUtils.getBoolean("chat_room_gift_effects_$roomId", true)
    }
}
