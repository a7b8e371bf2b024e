/*
 * Thin key–value wrappers over the default MMKV instance; when that instance is null, writes do
 * nothing and reads fall back. getBoolean defaults to true, and getString returns an empty string
 * when the store or the value is missing.
 */
package talnobex.belvetia.chat.app.utils

import com.tencent.mmkv.MMKV

object BelvetiaSpUtils {

    private val mmkv: MMKV? = MMKV.defaultMMKV()


    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean = true): Boolean {
        return mmkv?.decodeBool(key, defaultValue) ?: defaultValue
    }

    fun putString(key: String, value: String) {
        mmkv?.encode(key, value)
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return mmkv?.decodeString(key, defaultValue) ?: ""
    }

}
