package talnobex.belvetia.baaecfeb.ecafbacu.kv

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils as BelvetiaMMKVUtilsEfedbabb
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as BelvetiaAppAccountHelperAaecdbdd

object BelvetiaConversationKVAfbbbaaa {

    fun setCleanConversationTime(time: Long) {
        BelvetiaMMKVUtilsEfedbabb.putLong(
            BelvetiaAppAccountHelperAaecdbdd.userId.toString() + "_conversation_clean_msg_time",
            time
        )
    }

    /**
     * Keyed by userId, so each account keeps its own time; returns 0 when this account never
     * stored one.
     */
    fun getCleanConversationTime() =
        BelvetiaMMKVUtilsEfedbabb.getLong(
            BelvetiaAppAccountHelperAaecdbdd.userId.toString() + "_conversation_clean_msg_time",
            0
        )
}
