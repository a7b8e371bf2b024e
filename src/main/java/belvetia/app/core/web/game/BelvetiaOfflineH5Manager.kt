/*
 * Keeps a locally installed H5 game in step with a server-side JSON config of versioned zip
 * bundles. checkForUpdates downloads that config into the cache directory and compares its version
 * with the one stored in MMKV. processBundleUpdates then takes one of two routes: a mainBundle
 * swap (extract into a "<res>.new" staging directory, migrate old sub-bundles into it, rename it
 * over the live directory) or a per-bundle MD5 diff that downloads and extracts only changed
 * bundles. Three MMKV keys (version, mainBundle MD5, bundle map) hold the persisted state that
 * isAllResourcesDownloaded later checks against files on disk. init must run first because every
 * path is built from the stored Context.
 */
package belvetia.app.core.web.game

import android.annotation.SuppressLint
import android.content.Context
import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.base.web.game.BelvetiaDownloadTask
import belvetia.app.base.web.game.BelvetiaOfflineInfoEntity
import belvetia.app.base.web.game.BelvetiaOfflineH5ManagerConfigDownloadListener
import belvetia.app.base.web.game.BelvetiaPackageInstallHelper
import belvetia.app.base.web.game.BelvetiaZipUtil
import belvetia.app.base.web.game.DownloadBundleTaskListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils

import java.io.File
import java.io.FileInputStream

import kotlin.coroutines.resumeWithException
import kotlin.io.use
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The lint suppression covers the Context that this process-wide object keeps in mContext for its
 * whole lifetime.
 */
@SuppressLint("StaticFieldLeak")
object BelvetiaOfflineH5Manager {

    /**
     * Used by log both for logcat output and for reportLog.
     */
    private const val TAG = "offline===>"

    private val testUrl = "http://offline-config.example/COMMON/test/channelConfig.json"

    // Configuration file name
    private var configFileName: String? = null

    // Download tasks
    @Volatile
    internal var currentConfigDownloadTask: BelvetiaDownloadTask? = null
    /**
     * Keyed by bundle name, so a later download of the same name overwrites the entry.
     * cancelAllDownloads cancels every value and clears the map.
     */
    internal val bundleDownloadTasks = mutableMapOf<String, BelvetiaDownloadTask>()

    // Application context
    private lateinit var mContext: Context

    /**
     * Only cancelled and reset by cancelAllDownloads, together with the download tasks.
     */
    private var unZipAssetJob: kotlinx.coroutines.Job? = null

    /**
     * Initialize offline bundle update manager
     */
    fun init(context: Context) {
        // Must run before any other call. Every cache, files and config path here reads mContext,
        // and an unset lateinit property throws UninitializedPropertyAccessException.
        mContext = context
        // The install helper gets the same context; its getLocalRes supplies the live bundle
        // directory used by every update and check below.
        BelvetiaPackageInstallHelper.init(context)
    }

    /**
     * Check offline package updates (non-suspending version)
     */
    @JvmStatic
    fun checkOfflineH5Updates() {
        // Fire-and-forget on GlobalScope, so the check is not tied to any lifecycle. The catch
        // also covers CancellationException, so nothing reaches the default exception handler and
        // callers get no result.
        GlobalScope.launch {
            try {
                checkForUpdates()
            } catch (e: Exception) {
                // Failures are only logged as errors; the Java-facing entry point returns before
                // the work finishes.
                log("离线包检查更新失败: ${e.message}", false)
            }
        }
    }

    /**
     * 2. Check for updates and handle the complete flow (suspend function)
     */
    suspend fun checkForUpdates(): Boolean = withContext(Dispatchers.IO) {

        // All file work runs on Dispatchers.IO; the result is true only when the server version
        // differs and the whole update finished without throwing.
        try {
            // Step 1: Get latest version from server
            val offlineInfo = getLatestVersionFromServer()
            
            // Step 2: Check if version update is needed
            if (offlineInfo.version == null) {
                // A null version means the server config carries no game info, so local files and
                // MMKV are left as they are.
                log("服务器未配置游戏信息，不需要更新")
                return@withContext false
            }

            // Empty on first install or after clearMMKVData, so any non-null server version counts
            // as new.
            val curVersion = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, "")
            
            // Plain string equality: stored "1.2.0" against server "1.2.0" returns false with no
            // downloads, while "1.2" against "1.2.0" counts as an update.
            if (offlineInfo.version == curVersion) {
                log("版本一致，使用本地版本 version=${curVersion}")
                return@withContext false
            }
            
            // The version is only written to MMKV later, so an update that throws leaves the old
            // version and the next check retries.
            log("检测到新版本: ${offlineInfo.version}, 当前版本: $curVersion")

            // Step 3: Process all updates (bundles include mainBundle)
            processBundleUpdates(offlineInfo, false)


            // Step 4: Save MMKV data
            saveMMKVData(offlineInfo)


            // Reached only when processBundleUpdates returned normally; saveMMKVData then writes
            // the final version and the mainBundle MD5.
            true
        } catch (e: CancellationException) {
            // Check if it's an update-not-needed exception
            if (e.message?.contains("无需更新") == true || e.message?.contains("本地主包不存在") == true) {
                // Normal exit, no need to throw exception
                false
            } else {
                // Handle other cancellation exceptions
                throw e
            }
        } catch (e: Exception) {
            // A CancellationException whose message contains 无需更新 or 本地主包不存在 is turned into false
            // above. Every other cancellation and every other exception is rethrown, so coroutine
            // cancellation still propagates and checkOfflineH5Updates logs the failure.
            throw e
        }
    }

    /**
     * 3. Get latest version from server (suspend function wrapper)
     */
    suspend fun getLatestVersionFromServer(): BelvetiaOfflineInfoEntity = suspendCancellableCoroutine { continuation ->
        try {
            // 取消之前的任务
            currentConfigDownloadTask?.cancel()
            // Only one config download is live at a time. The field is @Volatile so
            // cancelAllDownloads on another thread sees the newest task. The old config file is
            // deleted next using the previous configFileName, because that name is only replaced
            // further down.
            currentConfigDownloadTask = null
            
            // 删除旧的配置文件
            deleteConfigJsonRes()
            
            // 检查 gameOfflineUrl 是否为空
            val gameOfflineUrl = SwitchHelper.getGameOfflineUrl()
            // Null and blank URLs both stop here before any task is created.
            if (gameOfflineUrl.isNullOrBlank()) {
                log("离线包配置URL为空，无法下载配置文件", false)
                // Resuming with an exception makes the suspended caller throw instead of waiting
                // forever for a listener that will never be created.
                continuation.resumeWithException(Exception("离线包配置URL为空，无法下载配置文件"))
                // Returning right after resuming prevents a task from being enqueued; resuming the
                // same continuation twice would throw IllegalStateException.
                return@suspendCancellableCoroutine
            }
            
            // 使用缓存目录作为目标目录
            val targetDir = mContext.cacheDir
            // Takes the last path segment without query or fragment. A URL ending in cfg.json?v=2
            // gives "cfg.json"; a segment without a dot gives null and the default name.
            val fileName = extractFileNameFromUrl(gameOfflineUrl) ?: "channelConfig.json"
            // Stored so that getLocalChannelJsonPath, and through it parseConfigJson and
            // isAllResourcesDownloaded, read the same file this task writes.
            configFileName = fileName
            log("targetDir: ${targetDir.absolutePath}, fileName: $fileName")
            // This block returns as soon as the task is enqueued. Resuming the continuation with
            // the downloaded config is left to BelvetiaOfflineH5ManagerConfigDownloadListener,
            // which is handed the continuation.
            currentConfigDownloadTask = BelvetiaDownloadTask.Builder(gameOfflineUrl, targetDir)
                .setFilename(fileName)
                .enqueue(BelvetiaOfflineH5ManagerConfigDownloadListener(continuation))
        } catch (e: Exception) {
            // Any setup failure, such as an unset mContext, is passed to the caller through the
            // continuation.
            log("getLatestVersionFromServer error: ${e.message}", false)
            // The field is cleared so that cancelAllDownloads does not act on a task that may
            // never have been enqueued.
            currentConfigDownloadTask = null
            continuation.resumeWithException(e)
        }
    }

    internal suspend fun processBundleUpdates(
        offlineInfo: BelvetiaOfflineInfoEntity,
        isReload: Boolean
    ): Unit = withContext(Dispatchers.IO) {
        // A missing bundles list is treated as empty.
        val bundles = offlineInfo.bundles ?: emptyList()

        // 在开始下载 bundles 前，先检查它们之间的依赖关系是否已满足
        if (!ZipHelper.verifyBundleSplitComplete(bundles)) {
            log("Bundle 分割验证失败，无法开始下载", false)
            // Throwing before any download or file change leaves local files and MMKV untouched;
            // checkForUpdates rethrows this to its caller.
            throw Exception("Bundle 分割验证失败，无法开始下载")
        }

        // 1. 读取本地已经缓存下来的 bundles.json
        val localBundlesInfo = getLocalBundlesInfo()

        // 2. 准备一些变量,区分本地主包的 mainBundle信息 & 用于迁移的旧主包信息
        val newMainBundle = bundles.find { it.name == "mainBundle" }

        // 3. 更新本地myh5/index.html待替换的本地老包 移动到新版本的mainBundle
        // 将更新主包的动作，直接交给migrateOldBundlesToNewMain 去执行
        if (newMainBundle != null) {
            // The mainBundle route is chosen only when an entry is named exactly "mainBundle";
            // otherwise only the sub-bundles are diffed by MD5.
            updateMainBundleWithMigration(newMainBundle, bundles, offlineInfo, isReload)
        } else {
            // With no mainBundle entry, every bundle goes through the MD5 diff and per-bundle
            // extraction.
            updateBundles(bundles, offlineInfo, isReload)
        }

    }

    /**
     * Update mainBundle and migrate other bundles
     * Handle bundle updates including mainBundle extraction and other bundles download
     */
    internal suspend fun updateMainBundleWithMigration(
        mainBundle: BelvetiaBundleInfo,
        newBundles: List<BelvetiaBundleInfo>,
        offlineInfo: BelvetiaOfflineInfoEntity,
        isReload: Boolean
    ): Unit = withContext(Dispatchers.IO) {
        // Staging sibling of the live directory; a live path ending in /res stages into /res.new.
        val mainResPath = BelvetiaPackageInstallHelper.getLocalRes()
        val newMainPath = "${mainResPath}.new"

        // Determine if mainBundle needs update based on MD5
        // Compare mainBundle MD5 stored in MMKV with mainBundle MD5 in offlineInfo
        val storedMainBundleMd5 = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, "")
        // An empty stored MD5 (first install or after clearMMKVData) never equals a real MD5, so
        // mainBundle is downloaded in that case.
        val needUpdateMainBundle = storedMainBundleMd5 != mainBundle.md5

        // Step 1: Handle mainBundle update if needed
        if (needUpdateMainBundle) {
            // downloadAndExtractMainBundle never throws and returns false on any download or
            // extraction failure. Both fallback branches remove the staging directory so a partial
            // extraction does not remain, then still update the sub-bundles.
            if (!downloadAndExtractMainBundle(mainBundle, newMainPath)) {
                // If mainBundle download/extract failed but old mainBundle exists, continue with old mainBundle
                val oldMainPath = mainResPath
                if (File(oldMainPath).exists()) {
                    log("mainBundle download/extract failed, but old mainBundle exists, continuing with old mainBundle", false)
                    
                    // Clean up new mainBundle directory if it exists
                    val newMainDir = File(newMainPath)
                    if (newMainDir.exists()) {
                        BelvetiaZipUtil.deleteDir(newMainDir)
                    }
                    
                    // Update other bundles with old mainBundle
                    updateBundles(newBundles, offlineInfo, isReload)
                    // Returning here skips the migration, the rename and saveMainBundleInfo, so
                    // the stored mainBundle MD5 stays old and the next check tries mainBundle
                    // again.
                    return@withContext
                } else {
                    // Neither new nor old mainBundle exists, continue with other bundles download
                    log("Old mainBundle does not exist, continuing with other bundles download", false)
                    
                    // Clean up new mainBundle directory if it exists
                    val newMainDir = File(newMainPath)
                    if (newMainDir.exists()) {
                        BelvetiaZipUtil.deleteDir(newMainDir)
                    }
                    
                    // Continue with other bundles download even if mainBundle failed
                    updateBundles(newBundles, offlineInfo, isReload)
                    // The same fallback as above, taken when no live main directory exists at all.
                    return@withContext
                }
            }

            // From here on the new mainBundle is fully extracted into the staging directory.
            val oldMainPath = mainResPath
            if (File(oldMainPath).exists()) {
                // Read before migration on purpose. migrateOldBundlesToNewMain saves newBundles
                // into the same MMKV key when it succeeds, and reading afterwards would make every
                // MD5 match. For example, a stored gameA with md5 x against a new gameA with md5 y
                // lands in changedBundles.
                val oldBundlesInfo = getLocalBundlesInfo()
                // Migrate other bundles to new mainBundle
                migrateOldBundlesToNewMain(oldMainPath, newMainPath, newBundles)
                // Download other bundles whose MD5 changed
                val changedBundles = newBundles.filter { it.name != "mainBundle" && oldBundlesInfo[it.name]?.md5 != it.md5 }
                // mainBundle is excluded because it was just extracted. A bundle missing from the
                // old map has a null MD5 and is always counted as changed.
                if (changedBundles.isNotEmpty()) {
                    // Changed bundles are extracted under mainResPath, the same path passed to
                    // migration as the old main directory.
                    downloadBundles(changedBundles, mainResPath, oldBundlesInfo, newBundles, offlineInfo, isReload)
                }
            } else {
                // No old mainBundle, just set new mainBundle as main directory
                val newMainDir = File(newMainPath)
                // In this branch the old main directory was absent, so the staging directory is
                // promoted directly.
                val currentMainDir = File(mainResPath)

                if (currentMainDir.exists()) {
                    BelvetiaZipUtil.deleteDir(currentMainDir)
                }

                // File.renameTo can return false, for example across filesystems. The fallback
                // then copies the tree recursively and removes the staging copy.
                if (!newMainDir.renameTo(currentMainDir)) {
                    copyDirectory(newMainDir, currentMainDir)
                    BelvetiaZipUtil.deleteDir(newMainDir)
                }
            }

            // Save updated mainBundle info
            saveMainBundleInfo(mainBundle)
            // A reload refreshes files only: it writes no version and sends no report, leaving
            // that to the normal update path.
            if(!isReload) {
                // The version is written here as soon as the new mainBundle is live, even though
                // sub-bundle downloads may still throw later.
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo.version?: "")
                //需要传版本号给服务测
                if(SwitchHelper.getNeedReportVersion()){
                    // The report goes out only when SwitchHelper enables it, and passes the new
                    // version string, or "" if null, with the fixed key.
                    EventInvoker.instance?.invoke("unique-key-3a9f7b2", offlineInfo.version?: "")
                }
            }
        } else {
            // No need to update mainBundle, update other bundles directly
            // Use existing mainBundle directory
            val mainDir = File(mainResPath)
            
            // Verify mainBundle directory exists, if not, try to extract it
            if (!mainDir.exists() || !mainDir.isDirectory) {
                // mainBundle's MD5 is current but its directory is missing or not a directory, so
                // recovery from a leftover zip is tried first.
                log("mainBundle directory does not exist, attempting to extract...", false)
                
                val tempDir = getStringTempDir(mContext)
                // The name follows the bundle, so a bundle named mainBundle is looked up as
                // mainBundle.zip in the temp directory.
                val tempMainFile = File(tempDir, "${mainBundle.name}.zip")

                if (tempMainFile.exists()) {
                    // A false result keeps the zip on disk and falls back to updating the
                    // sub-bundles only.
                    if (!ZipHelper.unZipAssets(tempMainFile, mainDir)) {
                        log("mainBundle extraction failed", false)
                        // If mainBundle extraction failed, continue with other bundles
                        updateBundles(newBundles, offlineInfo, isReload)
                        return@withContext
                    } else {
                        // The zip is removed only after a successful extraction.
                        tempMainFile.delete()
                    }
                } else {
                    // With neither a directory nor a zip, sub-bundles are still updated against
                    // the missing main directory.
                    log("No mainBundle file available", false)
                    // No mainBundle file, continue with other bundles
                    updateBundles(newBundles, offlineInfo, isReload)
                    return@withContext
                }
            }

            // Now update other bundles directly
            updateBundles(newBundles, offlineInfo, isReload)
        }
    }

    /**
     * Check if all required resources are downloaded and ready
     * Returns true if:
     * 1. Configuration file exists and is valid
     * 2. All bundles are downloaded and verified (MD5 match)
     * 3. Version matches MMKV stored version
     */
    @JvmStatic
    fun isAllResourcesDownloaded(): Boolean {
        // The checks run cheapest first and the first failure returns false. Any exception,
        // including one from an unset mContext, also yields false.
        try {
            // Step 1: Check if configuration file exists
            val configFile = File(getLocalChannelJsonPath())
            // A missing config file means no config download has completed since the cache was
            // last cleared.
            if (!configFile.exists() || !configFile.isFile) {
                log("配置文件不存在，资源未下载完成", false)
                return false
            }

            // Step 2: Parse configuration file
            val offlineInfo = parseConfigJson()
            // parseConfigJson returns null for a missing file, a non-file, a Gson failure or an
            // empty result.
            if (offlineInfo == null) {
                log("配置文件解析失败，资源未下载完成", false)
                return false
            }

            // Step 3: Check version consistency
            val localVersion = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, "")
            // A null server version is compared as "", so it matches only a cleared or
            // never-written local version.
            val serverVersion = offlineInfo.version ?: ""
            if (localVersion != serverVersion) {
                log("版本不匹配: local=$localVersion, server=$serverVersion，资源未下载完成", false)
                return false
            }

            // Step 4: Check if bundles config exists and is not empty
            val bundles = offlineInfo.bundles ?: emptyList()
            // An empty bundle list counts as not ready, even though processBundleUpdates accepts
            // it.
            if (bundles.isEmpty()) {
                log("bundles配置为空，资源未下载完成", false)
                return false
            }

            val newMainBundle = bundles.find { it.name == "mainBundle" }
            // A config without a "mainBundle" entry is never considered ready.
            if (newMainBundle == null) {
                log("主包配置不存在，资源未下载完成", false)
                return false
            }

            val localMainBundleMd5 = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, "")
            // Compared with the MD5 that saveMMKVData or a successful mainBundle install wrote. An
            // empty stored value fails unless the server MD5 is also empty.
            if (localMainBundleMd5 != newMainBundle.md5) {
                log("主包MD5不匹配: local=$localMainBundleMd5, server=${newMainBundle.md5}，资源未下载完成", false)
                return false
            }
            // Step 5: Always check main bundle exists first (before checking any bundles)
            val mainResPath = BelvetiaPackageInstallHelper.getLocalRes()
            // An index.html file in the live directory is the only on-disk test for the main
            // bundle.
            val mainIndexFile = File(mainResPath, "index.html")
            if (!mainIndexFile.exists()) {
                log("主包文件不存在，资源未下载完成", false)
                return false
            }

            // Step 6: Check all bundles are downloaded and verified
            // Note: localBundlesInfo contains ALL local bundles (from JG_GAME_BUNDLES_MD5)
            // We need to check both new bundles (in config) and extra old bundles (not in config)
            val localBundlesInfo = getLocalBundlesInfo()
            
            // Get all bundle names from server config (excluding mainBundle)
            val serverBundleNames = bundles.filter { it.name != "mainBundle" }
                .map { it.name }
                .toSet()
            
            // Check each new bundle (in server config)
            for (bundle in bundles) {
                // Skip mainBundle, already checked above
                if (bundle.name == "mainBundle") continue

                // 2.1 New bundle must be present in local bundles info
                val localBundleInfo = localBundlesInfo[bundle.name]
                // Every non-main server bundle needs an entry in the MMKV bundle map.
                if (localBundleInfo == null) {
                    log("分包不存在: ${bundle.name}，资源未下载完成", false)
                    return false
                }

                // 2.2 MD5 must match
                if (localBundleInfo.md5 != bundle.md5) {
                    // The MD5 recorded in the bundle map, not a hash of the files, is what is
                    // compared.
                    log("分包MD5不匹配: ${bundle.name}, local=${localBundleInfo.md5}, server=${bundle.md5}，资源未下载完成", false)
                    return false
                }

                // 2.3 Directory must exist
                val bundlePath = normalizePath(File(mainResPath, bundle.path))
                // bundle.path comes from the server config and is resolved against the live
                // directory. With /data/res as the base, a path of ../other resolves to
                // /data/other, fails isWithinDir and counts as missing.
                if (!isWithinDir(File(mainResPath), bundlePath) || !bundlePath.exists() || !bundlePath.isDirectory) {
                    log("分包文件不存在: ${bundle.name}，资源未下载完成", false)
                    return false
                }
            }
            
            // Check extra old bundles in localBundlesInfo that are NOT in server config
            val localBundleNames = localBundlesInfo.keys.filter { it != "mainBundle" }.toSet()
            // Local map {mainBundle, a, b} against server {mainBundle, a} leaves [b] as an extra
            // bundle, so the result is false until updateBundles removes b and the map is saved
            // again.
            val extraOldBundles = localBundleNames.filter { it !in serverBundleNames }
            if (extraOldBundles.isNotEmpty()) {
                log("本地存在服务器配置中不存在的多余分包: $extraOldBundles，资源未下载完成", false)
                return false
            }

            log("所有资源已下载完成，可以安全加载离线包")
            // Reached only when every check above passed.
            return true
        } catch (e: Exception) {
            log("检查资源下载状态时发生异常: ${e.message}", false)
            // Parse, IO and canonical-path errors all report not ready instead of throwing.
            return false
        }
    }

    /**
     * A null offlineInfo stores "" as the version. Only the first entry named mainBundle stores
     * its MD5; without such an entry the MD5 key keeps its previous value.
     */
    fun saveMMKVData(offlineInfo: BelvetiaOfflineInfoEntity?) {
        // Save final version number
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo?.version ?: "")

        // Save mainBundle MD5 independently from other bundles
        for (bundle in offlineInfo?.bundles ?: emptyList()) {
            // The break stops at the first match, so a duplicate mainBundle entry is ignored.
            if (bundle.name == "mainBundle") {
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, bundle.md5)
                break
            }
        }
    }


    /**
     * Download bundle (suspend function wrapper)
     */
    internal suspend fun downloadBundle(
        bundle: BelvetiaBundleInfo,
        fileName: String
    ): String? = suspendCancellableCoroutine { continuation ->
        try {
            // 所有下载（包括 mainBundle）都先下载到临时 ZIP 文件
            val targetDir = File(mContext.cacheDir, fileName).absolutePath
            // Despite its name, targetDir holds the full path of the zip file inside cacheDir; the
            // listener receives this same path.
            val targetFile = File(targetDir)
            // Rejects names that resolve outside cacheDir, such as ../x.zip. The exception goes to
            // the catch below, which resumes with null.
            if (!isWithinDir(mContext.cacheDir, targetFile)) {
                throw Exception("invalid bundle file name: $fileName")
            }
            if (targetFile.exists()) {
                // A stale file of the same name is removed first so that an old zip is never
                // treated as the new download.
                targetFile.delete()
            }

            // Downloads straight into cacheDir under fileName. Resuming with the path, or with
            // null on failure, is up to DownloadBundleTaskListener.
            val task = BelvetiaDownloadTask.Builder(bundle.url, mContext.cacheDir)
                .setFilename(fileName)
                .enqueue(
                    DownloadBundleTaskListener(
                        bundle,
                        continuation,
                        targetDir
                    )
                )
            // Registering the task by bundle name lets cancelAllDownloads reach it.
            bundleDownloadTasks[bundle.name] = task
        } catch (e: Exception) {
            log("downloadBundle error: ${e.message}", false)
            bundleDownloadTasks.remove(bundle.name)
            // Setup failures resume with null, which downloadBundles counts as a network error.
            // The empty lambda is the onCancellation handler.
            continuation.resume(null) { }
        }
    }

    /**
     * Download and extract main bundle (supports both new installation and migration)
     */
    private suspend fun downloadAndExtractMainBundle(
        bundle: BelvetiaBundleInfo,
        targetPath: String
    ): Boolean {
        // Returns a Boolean and never throws. Download failure, a missing file, an extraction
        // failure and any caught exception, including cancellation, all become false.
        return try {
            // Downloads into cacheDir as "<name>.zip", so mainBundle uses mainBundle.zip.
            val targetFile = downloadBundle(bundle, "${bundle.name}.zip")
            if (targetFile != null) {
                val resFile = File(targetFile)
                val targetDir = File(targetPath)
                
                if (resFile.exists()) {
                    // Ensure target directory exists
                    if (!targetDir.exists()) {
                        // The target directory is created when missing, since extraction writes
                        // into it.
                        targetDir.mkdirs()
                    }

                    // Extract to target directory
                    val result = ZipHelper.unZipAssets(resFile, targetDir)

                    // Set permissions
                    val finalResDir = File(targetPath, bundle.name)
                    // Permissions are set only when an inner directory named after the bundle
                    // exists. Only that top directory is made readable and executable for all
                    // users, not its contents.
                    if (finalResDir.exists()) {
                        finalResDir.setReadable(true, false)
                        finalResDir.setExecutable(true, false)
                    }

                    // Clean up downloaded temp file
                    resFile.delete()
                    
                    // The downloaded zip was deleted before returning, whether extraction
                    // succeeded or not.
                    result
                } else {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            log("downloadAndExtractMainBundle error: ${e.message}", false)
            false
        }
    }

    /**
     * Migrate non-mainBundle bundles to new mainBundle (suspend function)
     */
    internal suspend fun migrateOldBundlesToNewMain(
        oldMainPath: String,
        newMainPath: String,
        newBundles: List<BelvetiaBundleInfo>
    ): Unit = withContext(Dispatchers.IO) {
        // Get current bundle information
        val currentBundlesInfo = getLocalBundlesMd5()

        // Copy old main files to new main
        val oldMainDir = File(oldMainPath)
        // Current MD5s are read from MMKV before ZipHelper runs, so it compares against the
        // pre-update state.
        val newMainDir = File(newMainPath)

        // Use ZipHelper for directory migration and merging
        val result = ZipHelper.migrateOldBundlesToNewMain(oldMainDir, newMainDir, newBundles, currentBundlesInfo)
        
        // If migration and directory swap succeeded, save bundle info
        if (result) {
            // The MMKV bundle map is overwritten only on success. This is why callers that need
            // the old MD5s read them before calling this.
            saveBundlesInfo(newBundles)
        }
    }

    /**
     * Copy directory recursively
     */
    internal fun copyDirectory(source: File, target: File): Boolean {
        // Returns false when source is missing or not a directory, or when any copy throws.
        return try {
            if (!source.exists() || !source.isDirectory) return false

            if (target.exists()) {
                BelvetiaZipUtil.deleteDir(target)
            }
            // Any existing target is deleted first and then recreated, so the result mirrors
            // source only.
            target.mkdirs()

            // listFiles returning null copies nothing and still returns true.
            source.listFiles()?.forEach { file ->
                val targetFile = File(target, file.name)
                if (file.isDirectory) {
                    copyDirectory(file, targetFile)
                } else {
                    // Files are copied with overwrite; directories recurse with the same
                    // delete-then-copy rule.
                    file.copyTo(targetFile, overwrite = true)
                }
            }
            true
        } catch (e: Exception) {
            log("copyDirectory error: ${e.message}", false)
            false
        }
    }

    /**
     * Each bundle's MD5 in the config is compared with the MMKV bundle map, and only new or
     * changed bundles are downloaded.
     */
    internal suspend fun updateBundles(
        bundles: List<BelvetiaBundleInfo>,
        offlineInfo: BelvetiaOfflineInfoEntity,
        isReload: Boolean
    ): Unit = withContext(Dispatchers.IO) {
        // Regular bundle updates
        val localBundlesInfo = getLocalBundlesInfo()
        // Target directory
        val mainResPath = BelvetiaPackageInstallHelper.getLocalRes()

        // Delete bundles that are no longer in the server config
        // Compare local bundle names with server config bundle names
        val serverBundleNames = bundles.map { it.name }.toSet()
        // Local bundles missing from the server config are removed before downloading. The
        // directory is taken as mainResPath/<name>, not the bundle's configured path.
        localBundlesInfo.keys.forEach { localBundleName ->
            // Skip mainBundle, only delete other bundles that are not in server config
            if (localBundleName != "mainBundle" && !serverBundleNames.contains(localBundleName)) {
                // normalizePath from BelvetiaOfflineH5Utils resolves . and .. segments before the
                // containment check.
                val bundlePath = BelvetiaOfflineH5Utils.normalizePath(File(mainResPath, localBundleName))
                // Only directories strictly inside the live directory are deleted, so a name like
                // ../x cannot remove anything outside it.
                if (isWithinDir(File(mainResPath), bundlePath) && bundlePath.exists() && bundlePath.isDirectory) {
                    BelvetiaZipUtil.deleteDir(bundlePath)
                    // The MMKV map is not changed here; it is rewritten only when a later
                    // extraction succeeds.
                    log("删除服务器配置中不存在的多余分包: $localBundleName", false)
                }
            }
        }

        // Check which bundles need updating (only update bundles with changed MD5)
        val needUpdateBundles = bundles.filter { bundle ->
            val localBundleInfo = localBundlesInfo[bundle.name]
            // A bundle missing locally gives null and is downloaded; an existing one is downloaded
            // only when its MD5 differs.
            localBundleInfo == null || localBundleInfo.md5 != bundle.md5
        }

        if (needUpdateBundles.isNotEmpty()) {
            // Only the changed subset is downloaded, while the full list is passed on so MMKV is
            // saved with every bundle.
            downloadBundles(needUpdateBundles, mainResPath, localBundlesInfo, bundles, offlineInfo, isReload)
        } else {
            // Nothing changed, yet the version is still recorded so the next check sees it as
            // current.
            log("All bundles are up to date, no need to download", false)
            if(!isReload) {
                BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo.version?: "")
                //需要传版本号给服务测
                if(SwitchHelper.getNeedReportVersion()){
                    // The same optional version report as after a mainBundle install.
                    EventInvoker.instance?.invoke("unique-key-3a9f7b2", offlineInfo.version?: "")
                }
            }
        }
    }

    /**
     * Download bundles and create version backup
     */
    internal suspend fun downloadBundles(
        bundles: List<BelvetiaBundleInfo>,
        mainResPath: String,
        localBundlesInfo: Map<String, BelvetiaBundleInfo>,
        allBundles: List<BelvetiaBundleInfo>,
        offlineInfo: BelvetiaOfflineInfoEntity,
        isReload: Boolean
    ): Unit = withContext(Dispatchers.IO) {

        // The final check compares successCount with the number of bundles. The two flags decide
        // which failure message is thrown.
        var successCount = 0
        val totalBundles = bundles.size
        var hasNetworkError = false // 标记是否遇到网络错误
        var hasZipError = false // 标记是否遇到 zip 解压错误

        // Clean up main bundle file in private directory if exists
        val mainBundleTempFile = File(mContext.filesDir, "mainBundle.zip")
        // Removes a mainBundle.zip left in filesDir from an earlier run; downloads here go to
        // cacheDir.
        if (mainBundleTempFile.exists()) {
            mainBundleTempFile.delete()
        }

        // Clean up .bak files from previous failed migrations before cleaning obsolete bundles
        cleanupBakFiles(mainResPath, bundles)

        // If mainBundle version not saved, check if need to update mainBundle MD5 first
        val storedMainBundleMd5 =
            BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, "")

        // Download and update bundles one by one
        for (bundle in bundles) {
            // Each bundle has its own try, so one failure does not stop the others and is only
            // counted.
            try {
                val zipFileName = "${bundle.name}.zip"

                // Download resources (suspend)
                // 对于 mainBundle，下载到临时 ZIP 文件
                val localPath = downloadBundle(bundle, zipFileName)

                // A null path from downloadBundle counts as a network error.
                if (localPath != null) {
                    val resFile = File(localPath)

                    if (resFile.exists()) {
                        // mainBundle is handled in three ways: MD5 changed, same MD5 over an
                        // existing directory, or new installation.
                        if (bundle.name == "mainBundle") {
                            // Compared with the MD5 read once before the loop, not a value updated
                            // during it.
                            val needUpdateMainBundle = storedMainBundleMd5 != bundle.md5
                            if (needUpdateMainBundle) {
                                // Main bundle needs migration in background thread
                                val newMainPath = "${mainResPath}.new"
                                // Extraction goes into the staging directory, so the live
                                // directory stays usable until the swap.
                                val success = downloadAndExtractMainBundle(bundle, newMainPath)
                                
                                if (success) {
                                    // Migrate other bundles to new main
                                    val oldMainPath = mainResPath
                                    // Sub-bundles are migrated from the live directory only when
                                    // one exists.
                                    if (File(oldMainPath).exists()) {
                                        migrateOldBundlesToNewMain(oldMainPath, newMainPath, allBundles)
                                    }
                                    
                                    // Set new main as main directory
                                    val newMainDir = File(newMainPath)
                                    val currentMainDir = File(mainResPath)
                                    // The live directory is deleted before renaming, because
                                    // renameTo generally fails onto an existing non-empty
                                    // directory.
                                    if (currentMainDir.exists()) {
                                        BelvetiaZipUtil.deleteDir(currentMainDir)
                                    }
                                    // If the rename fails, the recursive copy and the staging
                                    // cleanup stand in for it.
                                    if (!newMainDir.renameTo(currentMainDir)) {
                                        copyDirectory(newMainDir, currentMainDir)
                                        BelvetiaZipUtil.deleteDir(newMainDir)
                                    }
                                    
                                    // The new MD5 is recorded only after the new directory is
                                    // live.
                                    saveMainBundleInfo(bundle)
                                    if(!isReload) {
                                        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo.version?: "")
                                        //需要传版本号给服务测
                                        if(SwitchHelper.getNeedReportVersion()){
                                            EventInvoker.instance?.invoke("unique-key-3a9f7b2", offlineInfo.version?: "")
                                        }
                                    }
                                    // Counted as a success only after the swap and the MD5 save.
                                    successCount++
                                } else {
                                    // mainBundle解压失败（可能文件损坏或不完整）
                                    hasZipError = true
                                    // Sets the install helper's flag so other code can tell that
                                    // mainBundle extraction failed.
                                    BelvetiaPackageInstallHelper.mainBundleExtractFailed = true // 标记mainBundle解压失败（通常是zip问题）
                                    val extractError = Exception("mainBundle解压失败（新安装），可能文件已损坏或下载不完整。可能原因：1) 文件校验失败 2) 文件下载不完整 3) 服务器返回错误内容。请检查服务器端zip文件是否有效")
                                    // The error is passed to BelvetiaExceptionhandler with a label
                                    // and the bundle type.
                                    BelvetiaExceptionhandler.handle(extractError, "mainBundle解压失败", "mainBundle")
                                    // continue skips the resFile.delete() at the end of this
                                    // iteration.
                                    continue
                                }
                            } else {
                                // If existing main bundle version is same, directly extract to main directory
                                val isUpdatingMainBundle = File(mainResPath).exists()

                                // A live directory means an update through staging; without one,
                                // the bundle is extracted directly into mainResPath.
                                if (isUpdatingMainBundle) {
                                    val newMainPath = "${mainResPath}.new"
                                    // Same staging and swap sequence as the changed-MD5 branch.
                                    val success = downloadAndExtractMainBundle(bundle, newMainPath)
                                    
                                    if (success) {
                                        // Migrate other bundles only (main bundle already migrated)
                                        val oldMainPath = mainResPath
                                        if (File(oldMainPath).exists()) {
                                            migrateOldBundlesToNewMain(oldMainPath, newMainPath, allBundles)
                                        }
                                        
                                        // Set new main as main directory
                                        val newMainDir = File(newMainPath)
                                        val currentMainDir = File(mainResPath)
                                        if (currentMainDir.exists()) {
                                            BelvetiaZipUtil.deleteDir(currentMainDir)
                                        }
                                        if (!newMainDir.renameTo(currentMainDir)) {
                                            copyDirectory(newMainDir, currentMainDir)
                                            BelvetiaZipUtil.deleteDir(newMainDir)
                                        }
                                        
                                        saveMainBundleInfo(bundle)
                                        if(!isReload) {
                                            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo.version?: "")
                                            //需要传版本号给服务测
                                            if(SwitchHelper.getNeedReportVersion()){
                                                EventInvoker.instance?.invoke("unique-key-3a9f7b2", offlineInfo.version?: "")
                                            }
                                        }
                                        // Counted only after a successful swap.
                                        successCount++
                                    } else {
                                        // mainBundle解压失败（可能文件损坏或不完整）
                                        hasZipError = true
                                        // Same failure flag as the other mainBundle branches, but
                                        // this branch falls through to delete the zip.
                                        BelvetiaPackageInstallHelper.mainBundleExtractFailed = true // 标记mainBundle解压失败（通常是zip问题）
                                        val extractError = Exception("mainBundle解压失败，可能文件已损坏或下载不完整。可能原因：1) 文件校验失败 2) 文件下载不完整 3) 服务器返回错误内容。请检查服务器端zip文件是否有效")
                                        BelvetiaExceptionhandler.handle(extractError, "mainBundle解压失败", "mainBundle")
                                    }
                                } else {
                                    // New installation: directly extract to main directory
                                    val success = downloadAndExtractMainBundle(bundle, mainResPath)
                                    
                                    // New installation: nothing to migrate or swap, so the MD5 and
                                    // version are saved right away.
                                    if (success) {
                                        saveMainBundleInfo(bundle)
                                        if(!isReload) {
                                            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, offlineInfo.version?: "")
                                            //需要传版本号给服务测
                                            if(SwitchHelper.getNeedReportVersion()){
                                                EventInvoker.instance?.invoke("unique-key-3a9f7b2", offlineInfo.version?: "")
                                            }
                                        }
                                        successCount++
                                    } else {
                                        // mainBundle解压失败（可能文件损坏或不完整）
                                        hasZipError = true
                                        // New-installation failure leaves mainResPath as it is
                                        // after a partial extraction.
                                        BelvetiaPackageInstallHelper.mainBundleExtractFailed = true // 标记mainBundle解压失败（通常是zip问题）
                                        val extractError = Exception("mainBundle解压失败（新安装），可能文件已损坏或下载不完整。可能原因：1) 文件校验失败 2) 文件下载不完整 3) 服务器返回错误内容。请检查服务器端zip文件是否有效")
                                        BelvetiaExceptionhandler.handle(extractError, "mainBundle解压失败", "mainBundle")
                                    }
                                }
                            }
                        } else {
                            // Regular bundle processing in background
                            val extractResult = BelvetiaZipUtil.extractZipToBundleDir(
                                resFile,
                                mainResPath,
                                bundle.name
                            )

                            // extractZipToBundleDir places the zip under mainResPath for this
                            // bundle's name.
                            if (extractResult) {
                                // Update local version record using new bundle information
                                saveBundlesInfo(allBundles)
                                successCount++
                            } else {
                                // zip解压失败（可能文件损坏或不完整）
                                hasZipError = true
                                // The bundle name is the type label passed to the exception
                                // handler.
                                val bundleType = bundle.name
                                val extractError = Exception("${bundle.name}解压失败，可能文件已损坏或下载不完整。可能原因：1) 文件校验失败 2) 文件下载不完整 3) 服务器返回错误内容。请检查服务器端zip文件是否有效")
                                BelvetiaExceptionhandler.handle(extractError, "zip解压失败", bundleType)
                            }
                        }
                        // The downloaded zip is removed after both success and failure of the
                        // extraction.
                        resFile.delete()
                    } else {
                        // 文件不存在，可能是下载失败
                        hasNetworkError = true
                    }
                } else {
                    // Failed to download bundle
                    hasNetworkError = true
                }
            } catch (e: Exception) {
                // Exceptions count as network errors, and the task entry is dropped so
                // cancelAllDownloads does not see it.
                log("downloadBundles error: ${e.message}", false)
                hasNetworkError = true
                bundleDownloadTasks.remove(bundle.name)
            }
        }

        // Check failed downloads vs total downloads
        val failedDownloads = totalBundles - successCount

        // With 3 bundles and 2 successes, failedDownloads is 1. A zip error is reported ahead of a
        // network error. Every branch throws, so checkForUpdates skips saveMMKVData.
        if (failedDownloads > 0) {
            if (hasZipError) {
                // Contains zip decompression errors (file corruption or incomplete)
                // Don't delete local configuration and files, so users can keep using the last successful version
                log("偶现失败，出现zip解压异常，不主动删除本地配置和文件")
                // Files from earlier successful versions are kept in place.
                throw Exception("偶现失败，出现zip解压异常，不主动删除本地配置和文件")
            } else if (hasNetworkError) {
                // Contains network errors
                // Keep existing version, don't delete local files
                log("偶现失败，网络异常，不主动删除本地配置和文件")
                // Thrown when no zip error occurred but a download failed or threw.
                throw Exception("偶现失败，网络异常，不主动删除本地配置和文件")
            } else {
                log("Error updating bundles: $failedDownloads bundles failed to update")
                // Covers a shortfall with neither flag set.
                throw Exception("Error updating bundles: $failedDownloads bundles failed to update")
            }
        }

        // All downloads succeeded
        // Clean up temp resources
        val tempResDir = File("${mainResPath}.new")
        // The staging directory is removed only after every bundle succeeded.
        if (tempResDir.exists()) {
            BelvetiaZipUtil.deleteDir(tempResDir)
        }

        // Delete backup directory
        val backupDir = File("${mainResPath}.backup")
        // A leftover "<res>.backup" directory is removed on full success as well.
        if (backupDir.exists()) {
            BelvetiaZipUtil.deleteDir(backupDir)
        }
    }

    /**
     * Normalize path, handle .. and . paths
     */
    internal fun normalizePath(file: File): File {
        // First turns "/./" or "\./" into a single separator, then File.normalize drops . and ..
        // segments: /a/./b/../c becomes /a/b/../c and then /a/c. The file system is not touched.
        val path = file.absolutePath
            .replace(Regex("[/\\\\]\\./"), File.separator)
            .let { File(it).normalize().path }
        return File(path)
    }

    /**
     * Whether file resolves to a location strictly inside baseDir
     */
    private fun isWithinDir(baseDir: File, file: File): Boolean {
        // Canonical paths resolve symlinks and .. segments before comparing.
        val basePath = baseDir.canonicalPath
        val targetPath = file.canonicalPath
        // Appending the separator keeps the check strict: with base /data/res, both /data/res
        // itself and the sibling /data/res2 give false, while /data/res/x gives true.
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Get local bundle information
     */
    internal fun getLocalBundlesInfo(): MutableMap<String, BelvetiaBundleInfo> {
        // The default "{}" makes a missing key parse to an empty map.
        val bundlesData = BelvetiaMMKVCommonUtils.getString(BelvetiaMMKVCommonKey.JG_GAME_BUNDLES_MD5, "{}")
        return try {
            val type = object : TypeToken<MutableMap<String, BelvetiaBundleInfo>>() {}.type
            // A null result or a parse error gives an empty map, which makes every bundle look new
            // to updateBundles.
            Gson().fromJson<Map<String, BelvetiaBundleInfo>>(bundlesData, type)?.toMutableMap() ?: mutableMapOf()
        } catch (e: Exception) {
            log("getLocalBundlesInfo parse error: ${e.message}", false)
            // The fallback is a fresh empty map, so callers may add to it freely.
            mutableMapOf()
        }
    }

    internal fun getLocalBundlesMd5(): MutableMap<String, String> {
        // Reduces the stored map to name → MD5, the form ZipHelper's migration takes.
        var bundlesMd5 = mutableMapOf<String, String>()
        val localBundlesInfo = getLocalBundlesInfo()
        localBundlesInfo.forEach { (fileName, fileInfo) ->
            bundlesMd5[fileName] = fileInfo.md5
        }
        // Built from a fresh map, so changing it does not touch the MMKV data.
        return bundlesMd5
    }

    /**
     * Save bundle information
     */
    internal fun saveBundlesInfo(bundles: List<BelvetiaBundleInfo>) {
        try {
            // Keyed by bundle name. With duplicate names, the last entry wins.
            val bundlesMap = bundles.associate { it.name to it }
            val bundlesJson = Gson().toJson(bundlesMap)
            // Replaces the whole stored map, so bundles missing from the list drop out of MMKV.
            BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_BUNDLES_MD5, bundlesJson)
            log("保存分包信息成功，共 ${bundles.size} 个分包")
        } catch (e: Exception) {
            // A serialisation failure is only logged; the previous map stays in MMKV.
            log("saveBundlesInfo error: ${e.message}", false)
        }
    }


    /**
     * Cancel all download tasks
     */
    fun cancelAllDownloads() {
        // Cancels the config task, every bundle task and the unzip job, then clears the
        // references. Resuming any waiting continuation is left to the listeners.
        currentConfigDownloadTask?.cancel()
        currentConfigDownloadTask = null
        bundleDownloadTasks.values.forEach { it.cancel() }
        bundleDownloadTasks.clear()
        unZipAssetJob?.cancel()
        unZipAssetJob = null
        // Logged after every reference has been cleared.
        log("所有下载任务已取消")
    }


    // Helper methods
    fun parseConfigJson(): BelvetiaOfflineInfoEntity? {
        // Returns null instead of throwing on every failure, so callers only null-check.
        try {
            val template = File(getLocalChannelJsonPath())
            log("解析配置文件路径: ${template.absolutePath}")
            
            // A missing file usually means no config download has finished yet.
            if(!template.exists()){
                log("ChannelJson is not exists: ${template.absolutePath}", false)
                return null
            }
            
            // A directory at the config path is rejected the same way as a missing file.
            if (!template.isFile) {
                log("ChannelJson is not file: ${template.absolutePath}", false)
                return null
            }
            
            log("配置文件大小: ${template.length()} bytes")
            
            // use closes the stream even when fromJson throws.
            return template.inputStream().use { stream ->
                val result = fromJson(stream, BelvetiaOfflineInfoEntity::class.java)
                // Gson gives null for empty input, which is logged as a format mismatch.
                if (result == null) {
                    log("解析结果为空，请检查JSON格式是否匹配 BelvetiaOfflineInfoEntity", false)
                } else {
                    log("解析成功: name=${result.name}, version=${result.version}, bundles=${result.bundles?.size ?: 0}")
                }
                result
            }
        } catch (e: Exception) {
            log("parseConfigJson fail: ${e.message}", false)
            e.printStackTrace()
            return null
        }
    }

    private fun fromJson(inputStream: FileInputStream, clz: Class<BelvetiaOfflineInfoEntity>): BelvetiaOfflineInfoEntity? {
        return try {
            // Reads the whole file into memory as text.
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            // The full JSON text goes through log, which always calls reportLog.
            log("JSON内容: $jsonString")
            // Catches Throwable, so Errors raised while parsing also yield null.
            Gson().fromJson(jsonString, clz)
        } catch (e: Throwable) {
            log("fromJson fail: ${e.message}", false)
            e.printStackTrace()
            null
        }
    }


    /**
     * Clears whatever sits at the config path, whether a file or a directory, so the next download
     * starts clean.
     */
    private fun deleteConfigJsonRes() {
        try {
            val file = File(getLocalChannelJsonPath())
            if (file.exists()) {
                if (file.isFile) {
                    // The deletion result is not checked, so success is logged either way.
                    file.delete()
                    log("deleteConfigJsonRes success: ${file.absolutePath}")
                } else {
                    // A directory left at the config path is removed recursively.
                    BelvetiaZipUtil.deleteDir(file)
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so the config download still goes ahead.
            log("deleteConfigJsonRes error: ${e.message}", false)
        }
    }

    /**
     * 获取渠道配置 JSON 文件的本地路径（缓存目录）
     */
    fun getLocalChannelJsonPath(): String {
        // Before the first config download the name is unset and the default is used. The path
        // always lies directly inside cacheDir.
        val fileName = configFileName ?: "channelConfig.json"
        val cacheDir = mContext.cacheDir
        // The path is built by string concatenation instead of File(parent, child).
        return "${cacheDir.absolutePath}${File.separator}${fileName}"
    }

    /**
     * Extract filename from URL
     */
    private fun extractFileNameFromUrl(url: String): String? {
        // Any exception while splitting is logged and gives null, so the caller's default name
        // applies.
        return try {
            // "dir/cfg.json?v=2#top" becomes "cfg.json", because the query is cut first, then the
            // fragment, then everything up to the last slash.
            val path =
                url.split("?")[0].split("#")[0].substringAfterLast("/")
            // The name must be non-empty and contain a dot; ".." is rejected. "latest" or "" gives
            // null.
            if (path.isNotEmpty() && path.contains(".") && path != "..") path else null
        } catch (e: Exception) {
            log("extractFileNameFromUrl error: ${e.message}", false)
            null
        }
    }

    /**
     * Clear MMKV data
     */
    fun clearMMKVData() {
        // Resets all three keys. The empty version and MD5 force a full download on the next
        // check.
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_VERSION, "")
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, "")
        // "{}" rather than "" so getLocalBundlesInfo parses it to an empty map without an error.
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_BUNDLES_MD5, "{}")
    }

    // Callback interfaces
    var onUnZip: (() -> Unit)? = null
    /**
     * Callers may assign this callback; it is only stored here.
     */
    var onFinishTask: ((Boolean) -> Unit)? = null


    fun log(msg: String,isDebug:Boolean = true) {
        // isOpenLog controls only logcat output. isDebug true logs at debug level, false at error
        // level.
        if (BelvetiaConfigValue.isOpenLog){
            if(isDebug) {
                BelvetiaLogUtil.d(TAG, msg)
            }else{
                BelvetiaLogUtil.e(TAG, msg)
            }
        }
        // reportLog runs on every call, whether or not isOpenLog is set.
        BelvetiaLogUtil.reportLog(TAG, msg)
    }
}
