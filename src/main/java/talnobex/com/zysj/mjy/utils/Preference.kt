/*
 * Property delegate stored in one private SharedPreferences file. Reading the property calls find
 * and writing calls save, both keyed by name rather than by the Kotlin property's own name. The
 * runtime type of default picks the typed getter and setter, so only Long, String, Int, Boolean
 * and Float work. Any other type throws IllegalArgumentException on the first read or write.
 */
package talnobex.com.zysj.mjy.utils

import android.content.Context
import android.content.SharedPreferences

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the app's SharedPreferences file (the one the pages also read user_id and the next-user position from)
 * under [name]; [default] gives its type and the
 * value read while nothing is stored.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "kotlin_demo_file"

        /**
         * This is a getter, so the SharedPreferences object is looked up from
         * BelvetiaKBaseAgent.context on every access, and that context must be set before any
         * property is used.
         */
        private val prefs: SharedPreferences
            get() = BelvetiaKBaseAgent.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = find(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = save(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun find(name: String, default: T): T = with(prefs) {
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("Preference type not supported: $name")
        }
        // The unchecked cast holds because the getter was chosen by default's own runtime type.
        res as T
    }

    /**
     * A null value matches no branch and throws, even for a String property; apply() commits
     * without blocking the caller.
     */
    private fun save(name: String, value: T) = with(prefs.edit()) {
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
