/*
 * Checks a file against an expected MD5 by streaming it through a digest in 8 KB reads.
 */
package talnobex.belvetia.app.core.utils

import java.io.File
import java.security.MessageDigest

/**
 * 文件 MD5 校验。
 */
object BelvetiaMD5Utils {

    /** 文件内容的 MD5（小写十六进制）与 md5 相同（不分大小写）时为 true。 */
    fun checkFileMD5(file: File, md5: String): Boolean {
        // A missing path or a directory gives false.
        if (!file.isFile) return false
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // A negative byte is formatted as its unsigned value, so each byte gives two digits; for
        // example, -1 gives ff.
        val hex = digest.digest().joinToString("") { "%02x".format(it) }
        return hex.equals(md5.trim(), ignoreCase = true)
    }
}
