/*
 * Reads and writes strings in the default MMKV store.
 */
package talnobex.belvetia.base.common.utils

import com.tencent.mmkv.MMKV

/**
 * 默认 MMKV 里的字符串读写。
 */
object MmkvCommonUtils {

    fun getString(key: String, defaultValue: String): String {
        // A null store or a missing key gives defaultValue.
        return MMKV.defaultMMKV()?.decodeString(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        MMKV.defaultMMKV()?.encode(key, value)
    }
}
