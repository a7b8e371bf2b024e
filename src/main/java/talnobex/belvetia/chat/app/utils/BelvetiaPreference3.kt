/*
 * Property delegate that keeps one value in the "cache_data3" SharedPreferences file under name.
 * getValue picks the getter from the runtime type of default, and setValue picks the putter from
 * the type of the value written. Both reach the preferences through BelvetiaKBaseAgent.context,
 * which must be assigned before the first access.
 */
package talnobex.belvetia.chat.app.utils

import android.content.Context
import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * BelvetiaCacheData3's property delegate: the value lives in SharedPreferences under [name];
 * [default] gives its type and the value read while nothing is stored.
 */
class BelvetiaPreference3<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        /**
         * The getter runs on every access, so the preferences are looked up anew each time rather
         * than held.
         */
        private val prefs: SharedPreferences
            get() = BelvetiaKBaseAgent.context.getSharedPreferences("cache_data3", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // A default of any other type, such as Double, throws IllegalArgumentException on read,
        // and the result is cast to T unchecked.
        when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("Preference type not supported: $name")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        // A null value matches no branch and throws; writes go through apply, which stores in the
        // background without reporting failure.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("Preference type not supported: $name")
        }.apply()
    }
}
