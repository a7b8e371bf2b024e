/*
 * Downloads and unzips the given bundles one at a time into the main resource directory, recording
 * a success flag per bundle name. If every recorded flag is true, it saves the full bundle list
 * and the offline info and reports true through onFinishTask. Otherwise a first run (isReload
 * false) hands the failed bundles back to manager.downloadBundles with isReload set to true, while
 * a run with isReload true reports false instead of retrying. An exception follows the same split,
 * but it retries the whole list. localBundlesInfo is updated in place and passed on to the retry.
 */
package belvetia.app.base.web.game

import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager

import java.io.File

internal class BelvetiaOfflineH5ManagerDownloadBundlesCoroutine(
    private val bundles: List<BelvetiaBundleInfo>,
    private val mainResPath: String,
    private val localBundlesInfo: MutableMap<String, BelvetiaBundleInfo>,
    private val allBundles: List<BelvetiaBundleInfo>,
    private val offlineInfo: BelvetiaOfflineInfoEntity,
    private val isReload: Boolean
) {

    suspend fun run() {
        val manager = BelvetiaOfflineH5Manager

        try {
            val downloadResults = mutableMapOf<String, Boolean>()

            // 逐个下载并解压 bundle
            for (bundle in bundles) {
                // A null path means the zip was not downloaded, and the bundle is marked false
                // without unzipping.
                val bundleFilePath = manager.downloadBundle(bundle, "${bundle.name}.zip")

                if (bundleFilePath != null) {
                    // 解压
                    val targetPath = manager.normalizePath(
                        File(mainResPath, bundle.path)
                    ).absolutePath

                    val success = BelvetiaPackageInstallHelper.unZipToDir(
                        bundleFilePath,
                        targetPath,
                        bundle.md5
                    )

                    // Results are keyed by name, so two bundles sharing a name keep only the later
                    // result.
                    downloadResults[bundle.name] = success

                    if (success) {
                        // 更新本地bundle信息
                        localBundlesInfo[bundle.name] = bundle
                        manager.log("分包下载并解压成功: ${bundle.name}")
                    } else {
                        manager.log("分包解压失败: ${bundle.name}", false)
                    }
                } else {
                    downloadResults[bundle.name] = false
                    manager.log("分包下载失败: ${bundle.name}", false)
                }
            }

            // 检查下载结果
            if (downloadResults.values.all { it }) {
                // 所有bundle下载并解压成功
                manager.saveBundlesInfo(allBundles)
                // Saved only after all of this run's bundles succeed. Because allBundles is saved
                // rather than bundles, a retry run that covers only the failed bundles still
                // records the complete list.
                manager.saveMMKVData(offlineInfo)
                // An empty bundles list leaves no results, and all() over nothing is true, so
                // success is reported.
                manager.onFinishTask?.invoke(true)
            } else {
                // 部分或全部失败
                if (!isReload) {
                    // 重新下载失败的bundle
                    val failedBundles = bundles.filter { downloadResults[it.name] == false }
                    if (failedBundles.isNotEmpty()) {
                        // Passing true makes a second failure end in onFinishTask(false) rather
                        // than another retry.
                        manager.downloadBundles(
                            failedBundles,
                            mainResPath,
                            localBundlesInfo,
                            allBundles,
                            offlineInfo,
                            true
                        )
                    }
                } else {
                    // 重试也失败了
                    manager.onFinishTask?.invoke(false)
                }
            }

        } catch (e: Exception) {
            manager.log("downloadBundles error: ${e.message}", false)

            // The whole list is retried, including bundles already unzipped and written into
            // localBundlesInfo.
            if (!isReload) {
                // 重新下载一次
                manager.downloadBundles(
                    bundles,
                    mainResPath,
                    localBundlesInfo,
                    allBundles,
                    offlineInfo,
                    true
                )
            } else {
                // 重试也失败了
                manager.onFinishTask?.invoke(false)
            }
        }
    }
}
