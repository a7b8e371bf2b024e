package talnobex.belvetia.chat.app.utils

/**
 * Compares dotted app versions ("2.9.51") part by part, as numbers.
 */
object VersionUtil {

    /** Negative when v1 is older than v2, 0 when equal, positive when newer. */
    @JvmStatic
    fun compareVersion(v1: String?, v2: String?): Int {
        val a = (v1 ?: "").split(".")
        val b = (v2 ?: "").split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    @JvmStatic
    fun isEqualOrHigh(version: String?, target: String?): Boolean = compareVersion(version, target) >= 0
}
