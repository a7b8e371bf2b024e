/*
 * Every value lives in MMKV's default instance under key.name, or under key.name plus "_" plus an
 * id for per-id values. Strings and Parcelables share the string form, with null written as an
 * empty string.
 */
package talnobex.belvetia.chat.app.utils

import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Key-values under the BelvetiaSpKey names, kept in MMKV. Parcelables are stored as their JSON.
 */
object SpUtils2 {

    /**
     * Asked again on each access; when it is null, puts do nothing and gets return the given
     * default.
     */
    private val mmkv: MMKV?
        get() = MMKV.defaultMMKV()

    @JvmStatic
    fun putBoolean(key: BelvetiaSpKey, value: Boolean) {
        mmkv?.encode(key.name, value)
    }

    /** One value per id, like putString(key, id, value). */
    @JvmStatic
    fun putBoolean(key: BelvetiaSpKey, id: Long, value: Boolean) {
        // For example, a key named KEY with id 7 is stored as "KEY_7".
        mmkv?.encode(key.name + "_" + id, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: BelvetiaSpKey, defaultValue: Boolean = false): Boolean {
        return mmkv?.decodeBool(key.name, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putString(key: BelvetiaSpKey, value: String?) {
        // Null is stored as an empty string, so a read cannot tell the two apart.
        mmkv?.encode(key.name, value ?: "")
    }

    /** One value per id under one key. */
    @JvmStatic
    fun putString(key: BelvetiaSpKey, id: Long, value: String?) {
        mmkv?.encode(key.name + "_" + id, value ?: "")
    }

    @JvmStatic
    fun getString(key: BelvetiaSpKey, id: Long, defaultValue: String = ""): String {
        return mmkv?.decodeString(key.name + "_" + id, defaultValue) ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: BelvetiaSpKey, defaultValue: String = ""): String {
        return mmkv?.decodeString(key.name, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putInt(key: BelvetiaSpKey, value: Int) {
        mmkv?.encode(key.name, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: BelvetiaSpKey, defaultValue: Int = 0): Int {
        return mmkv?.decodeInt(key.name, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putLong(key: BelvetiaSpKey, value: Long) {
        mmkv?.encode(key.name, value)
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: BelvetiaSpKey, defaultValue: Long = 0L): Long {
        return mmkv?.decodeLong(key.name, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putParcelable(key: BelvetiaSpKey, value: Parcelable?) {
        // Null writes an empty string, which getParcelable reads back as null.
        putString(key, if (value == null) "" else Gson().toJson(value))
    }

    @JvmStatic
    fun <T : Parcelable> getParcelable(key: BelvetiaSpKey, clazz: Class<T>): T? {
        val json = getString(key, "")
        if (TextUtils.isEmpty(json)) return null
        return try {
            // Gson builds the object by reflection from the JSON fields, not through Parcel; any
            // parse failure gives null.
            Gson().fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
