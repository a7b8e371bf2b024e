/*
 * Replaces the live offline H5 resource directory using two sibling directories, one with a _temp
 * suffix and one with an _old suffix, so the current files are moved only after the new archive
 * has unpacked. Work runs in a fixed order: download, unzip, back up, migrate, swap, clean up,
 * record the MD5, then hand off to updateBundles. The isReload flag limits retries to one.
 */
package belvetia.app.base.web.game

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager
import belvetia.app.base.web.game.BelvetiaPackageInstallHelper
import belvetia.app.base.web.game.BelvetiaZipUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import java.io.File

/**
 * Downloads and unzips the main bundle into a temp directory, backs up the current one,
 * migrates the old sub bundles into the new main bundle and swaps it in.
 * On failure it retries once as a reload, otherwise reports the failure to onFinishTask.
 */
internal suspend fun BelvetiaOfflineH5Manager.runMainBundleMigration(
    mainBundle: BelvetiaBundleInfo,
    isReload: Boolean,
    newBundles: List<BelvetiaBundleInfo>,
    offlineInfo: BelvetiaOfflineInfoEntity
) {
    try {
        val localDir = BelvetiaPackageInstallHelper.getLocalRes()
        // Paths come from the local directory by suffix, for example /x/res gives /x/res_temp and
        // /x/res_old, all in the same parent.
        val tempDir = localDir + "_temp"
        val oldDir = localDir + "_old"

        log("开始下载主包: ${mainBundle.url}")

        val mainBundlePath = downloadBundle(mainBundle, "mainBundle.zip")
        if (mainBundlePath == null) {
            log("主包下载失败", false)
            if (!isReload) {
                updateMainBundleWithMigration(mainBundle, newBundles, offlineInfo, true)
            } else {
                onFinishTask?.invoke(false)
            }
            return
        }

        // Unzipping comes before any rename, so a failure here leaves the current directory
        // untouched.
        val unzipSuccess = BelvetiaPackageInstallHelper.unZipToDir(mainBundlePath, tempDir, mainBundle.md5)
        if (!unzipSuccess) {
            log("主包解压失败", false)
            if (!isReload) {
                updateMainBundleWithMigration(mainBundle, newBundles, offlineInfo, true)
            } else {
                onFinishTask?.invoke(false)
            }
            return
        }

        val localDirFile = File(localDir)
        if (localDirFile.exists()) {
            val oldDirFile = File(oldDir)
            // A leftover _old directory from an earlier run is removed first so the current
            // directory can be renamed onto that path.
            if (oldDirFile.exists()) {
                BelvetiaZipUtil.deleteDir(oldDirFile)
            }
            localDirFile.renameTo(oldDirFile)
            log("已备份旧主包目录")
        }

        // Runs after the backup, so it reads the previous bundles from _old and writes into _temp
        // while neither is live.
        migrateOldBundlesToNewMain(oldDir, tempDir, newBundles)

        val tempDirFile = File(tempDir)
        val newLocalDirFile = File(localDir)
        if (tempDirFile.exists()) {
            if (newLocalDirFile.exists()) {
                BelvetiaZipUtil.deleteDir(newLocalDirFile)
            }
            tempDirFile.renameTo(newLocalDirFile)
            log("主包更新完成")
        }

        val oldDirFile = File(oldDir)
        if (oldDirFile.exists()) {
            BelvetiaZipUtil.deleteDir(oldDirFile)
        }

        // The MD5 is saved only after the swap, so a run that throws earlier keeps the previously
        // recorded value.
        BelvetiaMMKVCommonUtils.putString(BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, mainBundle.md5)

        updateBundles(newBundles, offlineInfo, isReload)

    } catch (e: Exception) {
        log("updateMainBundleWithMigration error: ${e.message}", false)
        if (!isReload) {
            updateMainBundleWithMigration(mainBundle, newBundles, offlineInfo, true)
        } else {
            onFinishTask?.invoke(false)
        }
    }
}
