/*
 * Builds the on-disk paths for offline web game resources, checks and unpacks downloaded bundles,
 * and tells game URLs apart from others. init must run before any path method, because every path
 * is built from the lateinit context. unZipToDir moves to the IO dispatcher, optionally checks the
 * archive's MD5, then hands off to BelvetiaZipUtil.unZipFolder. It deletes the archive only when
 * extraction succeeds. Every failure comes back as false rather than as a thrown exception.
 */
package belvetia.app.base.web.game

import android.annotation.SuppressLint
import android.content.Context
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.app.core.utils.BelvetiaMD5Utils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object BelvetiaPackageInstallHelper {

    /**
     * Set only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private const val CACHE_PATH_ROOT = "H5Cache"
    private const val TAG = "offline===>"

    // Set when the main bundle could not be unzipped (usually a broken zip).
    var mainBundleExtractFailed = false


    fun init(context: Context) {
        mContext = context

    }


    ///jg_game路径
    fun getLocalRes(gameId: String = "jg_game"): String {
        // For example, with a filesDir of /data/x/files this gives
        // /data/x/files/H5Cache/localRes/jg_game.
        return "${getLocalRoot()}${File.separator}localRes${File.separator}$gameId"
    }



    /**
     * 根目录路径
     */
    fun getLocalRoot(): String {
        // Passing false always picks internal filesDir, never external storage.
        return "${BelvetiaZipUtil.wantFilesPath(mContext, false)}${File.separator}$CACHE_PATH_ROOT"
    }


    ///解压
    suspend fun unZipToDir(zipPath: String, targetDir: String, originMd5: String? = null): Boolean {
        // All blocking file work runs on Dispatchers.IO, and the catch turns any exception into
        // false.
        return withContext(Dispatchers.IO) {
            try {
                val zipFile = File(zipPath)
                if (!zipFile.exists() || !zipFile.isFile) {
                    log("zipFile is not exist or not a file: $zipPath", false)
                    return@withContext false
                }
                // A null or blank hash skips verification; a mismatch returns false before
                // targetDir is touched.
                if (!originMd5.isNullOrBlank()) {
                    if (!BelvetiaMD5Utils.checkFileMD5(zipFile, originMd5)) {
                        log("md5 is not same, expected: $originMd5", false)
                        return@withContext false
                    }
                } else {
                    log("未提供MD5，跳过校验")
                }
                log("unZip start: $zipPath -> $targetDir")
                // unZipFolder wipes targetDir first, so any earlier contents there are lost.
                val res = BelvetiaZipUtil.unZipFolder(zipFile.absolutePath, targetDir)
                if (res) {
                    log("unZip success")
                    // The archive is removed only after a successful extraction; on failure it
                    // stays on disk.
                    if (zipFile.exists()) {
                        zipFile.delete()
                        log("zip file deleted: $zipPath")
                    }
                    return@withContext true
                } else {
                    log("unZip error", false)
                    return@withContext false
                }
            } catch (e: Exception) {
                log("unZipToDir error: ${e.message}", false)
                return@withContext false
            }
        }
    }


    /**
     * isOpenLog gates only the logcat output; reportLog runs for every message regardless.
     */
    fun log(msg: String, isDebug: Boolean = true) {
        if (BelvetiaConfigValue.isOpenLog) {
            if (isDebug) {
                BelvetiaLogUtil.d(TAG, msg)
            } else {
                BelvetiaLogUtil.e(TAG, msg)
            }
        }

        BelvetiaLogUtil.reportLog(TAG, msg)
    }

    /**
     * Returns true only when the gameType query parameter is exactly "1"; a null or blank URL
     * gives false.
     */
    fun isGameUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val value=AppUtils.getUrlParams(url,"gameType")
        return value=="1"
    }

    fun getJgChannelValue(): String {
        return "DALTAVIA"
    }
}
