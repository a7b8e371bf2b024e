/*
 * Stores and reads primitive and string settings through BelvetiaMMKVUtils, scoping each
 * BelvetiaMMKVCommonKey to the current user so the same key keeps a separate value for each user
 * id.
 */
package talnobex.belvetia.base.common.utils

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaMMKVUtils
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * 类功能：通用的MMKV-Utils
 */
object BelvetiaMMKVCommonUtils {

    fun putBoolean(key: BelvetiaMMKVCommonKey, value: Boolean) {
        BelvetiaMMKVUtils.putBoolean(createKey(key), value)
    }

    fun getBoolean(key: BelvetiaMMKVCommonKey, default: Boolean): Boolean {
        return BelvetiaMMKVUtils.getBoolean(createKey(key), default)
    }

    fun putInt(key: BelvetiaMMKVCommonKey, value: Int) {
        BelvetiaMMKVUtils.putInt(createKey(key), value)
    }

    fun getInt(key: BelvetiaMMKVCommonKey, default: Int): Int {
        return BelvetiaMMKVUtils.getInt(createKey(key), default)
    }

    fun putString(key: BelvetiaMMKVCommonKey, value: String) {
        BelvetiaMMKVUtils.putString(createKey(key), value)
    }

    fun getString(key: BelvetiaMMKVCommonKey, default: String): String? {
        return BelvetiaMMKVUtils.getString(createKey(key), default)
    }

    fun putLong(key: BelvetiaMMKVCommonKey, value: Long) {
        BelvetiaMMKVUtils.putLong(createKey(key), value)
    }

    fun getLong(key: BelvetiaMMKVCommonKey, default: Long): Long {
        return BelvetiaMMKVUtils.getLong(createKey(key), default)
    }

    /**
     * Prefixes the enum name with AppUtils.getUserId(). For a user id 123 and LRC_SWITCH the
     * stored key is 123LRC_SWITCH, so values written under one user id are not read back once the
     * id changes.
     */
    private fun createKey(key: BelvetiaMMKVCommonKey): String {
        return "${AppUtils.getUserId()}$key"
    }
}
