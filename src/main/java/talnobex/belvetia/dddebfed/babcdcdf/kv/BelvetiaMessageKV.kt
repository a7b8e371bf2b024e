package talnobex.belvetia.dddebfed.babcdcdf.kv

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
/**
 * kv存储
 * Callers read and write with getX()/setX() calls, so the values are kept behind functions
 * (systemNotifyTips also as a property, which one caller assigns).
 */
object BelvetiaMessageKV {
    //会话页关闭系统通知提示
    var systemNotifyTips: Boolean
        @JvmName("systemNotifyTipsValue")
        get() = BelvetiaMMKVUtils.getBoolean("conversation_click_close_system_notify_tips",false)
        set(value) {
            // This key has no userId prefix, so one value is shared by every account on the
            // device. It reads false until first set.
            BelvetiaMMKVUtils.putBoolean("conversation_click_close_system_notify_tips",value)
        }

    fun getSystemNotifyTips(): Boolean = systemNotifyTips

    // 按用户ID区分的官方会话首次标记
    // The key is prefixed with the current userId, so each account has its own value.
    // Switching accounts reads a different key, and an unset key reads as 0.
    fun getFirstOfficial(): Int =
        BelvetiaMMKVUtils.getInt("${BelvetiaAppAccountHelper.userId}" + "KEY_UPDATE_FIRST_OFFICIAL", 0)

    fun setFirstOfficial(value: Int) {
        BelvetiaMMKVUtils.putInt("${BelvetiaAppAccountHelper.userId}" + "KEY_UPDATE_FIRST_OFFICIAL", value)
    }

    // 按用户ID区分存储
    // Kept per user like firstOfficial. Reads 0L until this account first writes it.
    fun getChatPeople(): Long =
        BelvetiaMMKVUtils.getLong("${BelvetiaAppAccountHelper.userId}" + "KEY_UPDATE_CHAT_PEOPLE", 0L)

    fun setChatPeople(value: Long) {
        BelvetiaMMKVUtils.putLong("${BelvetiaAppAccountHelper.userId}" + "KEY_UPDATE_CHAT_PEOPLE", value)
    }
}
