package talnobex.belvetia.dddebfed.babcdcdf.kv

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils as BelvetiaMMKVUtilsEfedbabb
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper as BelvetiaAppAccountHelperAaecdbdd

/**
 * kv存储
 */
object BelvetiaMessageKV {
    //会话页关闭系统通知提示
    var systemNotifyTips: Boolean
        get() = BelvetiaMMKVUtilsEfedbabb.getBoolean("conversation_click_close_system_notify_tips",false)
        set(value) {
            // This key has no userId prefix, so one value is shared by every account on the
            // device. It reads false until first set.
            BelvetiaMMKVUtilsEfedbabb.putBoolean("conversation_click_close_system_notify_tips",value)
        }
    // 按用户ID区分的官方会话首次标记
    var firstOfficial: Int
        get() = BelvetiaMMKVUtilsEfedbabb.getInt("${BelvetiaAppAccountHelperAaecdbdd.userId}" + "KEY_UPDATE_FIRST_OFFICIAL", 0)
        set(value) {
            // The key is prefixed with the current userId, so each account has its own value.
            // Switching accounts reads a different key, and an unset key reads as 0.
            BelvetiaMMKVUtilsEfedbabb.putInt("${BelvetiaAppAccountHelperAaecdbdd.userId}" + "KEY_UPDATE_FIRST_OFFICIAL", value)
        }
    // 按用户ID区分存储
    var chatPeople: Long
        get() = BelvetiaMMKVUtilsEfedbabb.getLong("${BelvetiaAppAccountHelperAaecdbdd.userId}" + "KEY_UPDATE_CHAT_PEOPLE", 0L)
        set(value) {
            // Kept per user like firstOfficial. Reads 0L until this account first writes it.
            BelvetiaMMKVUtilsEfedbabb.putLong("${BelvetiaAppAccountHelperAaecdbdd.userId}" + "KEY_UPDATE_CHAT_PEOPLE",value)
        }
}
