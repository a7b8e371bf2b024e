/*
 * Wraps the default MMKV instance in typed put and get helpers keyed by string. A null or empty
 * key makes every put a no-op and every get return the caller's default. The MMKV instance is
 * fetched once, on the object's first use, so MMKV must already be initialized by then.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils

import com.tencent.mmkv.MMKV

/**
 * MMKV工具类
 */
object BelvetiaMMKVUtils {

    private val mmkv: MMKV = MMKV.defaultMMKV()

    @JvmStatic
    fun putString(key: String?, value: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getString(key: String?, defaultValue: String): String {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        // decodeString can return null, so the default is applied once more to keep the return
        // type non-null.
        return mmkv.decodeString(key, defaultValue) ?: defaultValue

    }

    @JvmStatic
    fun putInt(key: String?, value: Int) {
        if (key.isNullOrEmpty()) {
            return
        }
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String?, defaultValue: Int): Int {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        // Like the other typed getters, this hands the default to MMKV, which returns it when the
        // key is absent.
        return mmkv.decodeInt(key, defaultValue)

    }

    @JvmStatic
    fun putLong(key: String?, value: Long) {
        if (key.isNullOrEmpty()) {
            return
        }
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String?, defaultValue: Long): Long {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        return mmkv.decodeLong(key, defaultValue)

    }

    @JvmStatic
    fun putBoolean(key: String?, value: Boolean) {
        if (key.isNullOrEmpty()) {
            return
        }
        mmkv.encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        if (key.isNullOrEmpty()) {
            return defaultValue
        }
        return mmkv.decodeBool(key, defaultValue)

    }

}
