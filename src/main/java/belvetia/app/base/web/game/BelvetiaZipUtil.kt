/*
 * Provides recursive deletion and zip extraction for the offline cache. unZipFolder clears and
 * recreates the target folder, then streams each entry into it. Any entry whose canonical path
 * leaves the target aborts the whole run. Errors are caught and returned as false, and files
 * already written stay on disk. Unlike the helper's log, this one never calls reportLog.
 */
package belvetia.app.base.web.game

import android.content.Context
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object BelvetiaZipUtil {

    private const val TAG = "offline===>BelvetiaZipUtil"

    /**
     * When getExternalFilesDir returns null, for example because storage is unavailable, internal
     * filesDir is used instead.
     */
    fun wantFilesPath(context: Context, external: Boolean): String = if (external) {
        // 优先使用外部存储，不可用时使用内部存储
        context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath
    } else {
        // 使用内部存储
        context.filesDir.absolutePath
    }

    /**
     * Deletes depth-first and stops at the first child that fails, so earlier siblings may already
     * be gone. A path that does not exist counts as success.
     */
    fun deleteDir(file: File): Boolean {
        return try {
            if (!file.exists()) return true
            if (file.isFile) return file.delete()
            if (file.isDirectory) {
                // A null from listFiles skips the children, and the final delete then fails on a
                // non-empty directory.
                file.listFiles()?.forEach { child ->
                    if (!deleteDir(child)) return false
                }
            }
            file.delete()
        } catch (e: Exception) {
            log("deleteDir error: ${e.message}", false)
            false
        }
    }


    fun deleteDir(path: String): Boolean = deleteDir(File(path))

    /** Unzips a sub bundle into mainResPath/bundleName. */
    fun extractZipToBundleDir(zipFile: File, mainResPath: String, bundleName: String): Boolean =
        unZipFolder(zipFile.absolutePath, File(mainResPath, bundleName).absolutePath)


    fun unZipFolder(zipPath: String, targetDir: String): Boolean {
        return try {
            val zipFile = File(zipPath)
            if (!zipFile.exists() || !zipFile.isFile) {
                log("zip file not exists: $zipPath", false)
                return false
            }
            val targetFolder = File(targetDir)
            // The result here is ignored, but if anything is left, mkdirs returns false because
            // the folder still exists, and extraction is refused.
            if (targetFolder.exists()) {
                deleteDir(targetFolder)
            }
            if (!targetFolder.mkdirs()) {
                log("create target dir failed: $targetDir", false)
                return false
            }
            val targetCanonical = targetFolder.canonicalFile
            // The trailing separator stops a sibling such as /d/target2 from matching the prefix
            // of /d/target.
            val targetPrefix = targetCanonical.path + File.separator
            ZipInputStream(FileInputStream(zipFile)).use { input ->
                var entry: ZipEntry? = input.nextEntry
                while (entry != null) {
                    // Canonicalising resolves "..". For example, an entry "../x" under /d/t
                    // becomes /d/x, fails the check, and the IOException ends extraction through
                    // the catch.
                    val outFile = File(targetCanonical, entry.name).canonicalFile
                    if (outFile.path != targetCanonical.path && !outFile.path.startsWith(targetPrefix)) {
                        throw IOException("zip entry outside target dir: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        // mkdirs also returns false when a file entry has already created this
                        // folder, so that case is only logged.
                        if (!outFile.mkdirs()) {
                            log("create dir failed: ${outFile.absolutePath}", false)
                        }
                    } else {
                        // Parent folders are created here because a file entry may come before its
                        // directory entry, or have none at all.
                        outFile.parentFile?.mkdirs()
                        FileOutputStream(outFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    entry = input.nextEntry
                }
            }
            log("unzip success: $zipPath -> $targetDir")
            true
        } catch (e: Exception) {
            log("unZipFolder error: ${e.message}", false)
            false
        }
    }

    fun log(msg: String, isDebug: Boolean = true) {
        if (BelvetiaConfigValue.isOpenLog) {
            if (isDebug) {
                BelvetiaLogUtil.d(TAG, msg)
            } else {
                BelvetiaLogUtil.e(TAG, msg)
            }
        }
    }
}
