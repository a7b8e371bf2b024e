/*
 * Reconciles the locally recorded bundles with a new bundle list. Bundles whose md5 differs from
 * the record, or that are not recorded, are queued for download. Recorded bundles whose names are
 * absent from the new list have their directories under the local resource root deleted and are
 * dropped from the record. With nothing to download it saves the list and the remaining offline
 * data and reports success; otherwise downloadBundles continues with the trimmed local map.
 */
package belvetia.bfbcdeba.deaabaab.web.game

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager
import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.base.web.game.BelvetiaOfflineInfoEntity
import belvetia.app.base.web.game.BelvetiaPackageInstallHelper
import belvetia.app.base.web.game.BelvetiaZipUtil
import belvetia.app.core.web.game.localBundlesInfo

import java.io.File

/**
 * 内部的更新分包任务
 */
internal suspend fun BelvetiaOfflineH5Manager.updateBundlesTask(
    bundles: List<BelvetiaBundleInfo>,
    offlineInfo: BelvetiaOfflineInfoEntity,
    isReload: Boolean
) {
    try {
        val localBundles = localBundlesInfo
        val localMap = localBundles.mapValues { it.value.md5 }
        val localRes = BelvetiaPackageInstallHelper.getLocalRes()

        // 区分需要更新的分包和需要删除的分包
        val bundlesToUpdate = bundles.filter { localMap[it.name] != it.md5 }
        // Names are matched exactly, and the remote name list is rebuilt for each local key.
        val bundlesToDelete = localBundles.keys.filter { !bundles.map { bundle -> bundle.name }.contains(it) }

        log("需要更新的分包: ${bundlesToUpdate.size}, 需要删除的分包: ${bundlesToDelete.size}")

        // 删除需要删除的分包
        for (bundleName in bundlesToDelete) {
            val bundleInfo = localBundles[bundleName]
            if (bundleInfo != null) {
                val targetDir = normalizePath(File(localRes, bundleInfo.path))
                if (targetDir.exists()) {
                    BelvetiaZipUtil.deleteDir(targetDir)
                    log("删除分包: $bundleName")
                }
            }
            // The record entry is removed even when no directory existed, so downloadBundles
            // receives only bundles that are kept.
            localBundles.remove(bundleName)
        }

        // 下载需要更新的分包
        if (bundlesToUpdate.isNotEmpty()) {
            downloadBundles(bundlesToUpdate, localRes, localBundles, bundles, offlineInfo, isReload)
        } else {
            // 保存分包信息
            saveBundlesInfo(bundles)
            // 保存其余数据到MMKV
            saveMMKVData(offlineInfo)
            // 分包处理完成
            onFinishTask?.invoke(true)
        }
    } catch (e: Exception) {
        log("updateBundles error: ${e.message}", false)
        // A first failure calls updateBundles again with isReload true, and a failure on that call
        // reports false.
        if (!isReload) {
            updateBundles(bundles, offlineInfo, true)
        } else {
            onFinishTask?.invoke(false)
        }
    }
}
