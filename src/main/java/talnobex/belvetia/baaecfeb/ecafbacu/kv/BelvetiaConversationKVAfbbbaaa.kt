/*
 * Saves and reads a conversation clean time in MMKV under a key prefixed with the current
 * account's user id, so each account keeps its own value.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.kv

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
object BelvetiaConversationKVAfbbbaaa {

    fun setCleanConversationTime(time: Long) {
        BelvetiaMMKVUtils.putLong(
            BelvetiaAppAccountHelper.userId.toString() + "_conversation_clean_msg_time",
            time
        )
    }

    /**
     * Gives 0 when no time has been stored for this user.
     */
    fun getCleanConversationTime() =
        BelvetiaMMKVUtils.getLong(
            BelvetiaAppAccountHelper.userId.toString() + "_conversation_clean_msg_time",
            0
        )
}
