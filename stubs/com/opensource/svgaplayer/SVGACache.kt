// Stand-in for SVGAPlayer-Android's SVGACache (library not served here): cache keys as in the library (MD5 of the string); the stand-in parser stores nothing, so there is nothing to clear.
package com.opensource.svgaplayer

import android.content.Context
import java.security.MessageDigest

object SVGACache {

    enum class Type {
        FILE
    }

    private var type: Type? = null

    fun onCreate(context: Context?, type: Type) {
        this.type = type
    }

    fun buildCacheKey(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(charset("UTF-8")))
        return digest.joinToString("") { String.format("%02x", it) }
    }

    fun clearCache() {
    }
}
