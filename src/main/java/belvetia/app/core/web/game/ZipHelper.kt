package belvetia.app.core.web.game

import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.base.web.game.BelvetiaZipUtil
import java.io.File

/**
 * Zip and directory work of the offline H5 bundles.
 */
object ZipHelper {

    /** A bundle list is complete when it holds the main bundle and every bundle has a name, url and md5, each name once. */
    fun verifyBundleSplitComplete(bundles: List<BelvetiaBundleInfo>): Boolean {
        if (bundles.none { it.name == "mainBundle" }) return false
        if (bundles.any { it.name.isBlank() || it.url.isBlank() || it.md5.isBlank() }) return false
        return bundles.map { it.name }.toSet().size == bundles.size
    }

    /** Unzips zipFile into targetDir. */
    fun unZipAssets(zipFile: File, targetDir: File): Boolean =
        BelvetiaZipUtil.unZipFolder(zipFile.absolutePath, targetDir.absolutePath)

    /**
     * Copies the sub bundles whose md5 did not change from the old main directory into the new one,
     * then puts the new main directory in the old one's place.
     */
    fun migrateOldBundlesToNewMain(
        oldMainDir: File,
        newMainDir: File,
        newBundles: List<BelvetiaBundleInfo>,
        currentBundlesInfo: Map<String, String>
    ): Boolean {
        if (!newMainDir.exists()) return false
        for (bundle in newBundles) {
            if (bundle.name == "mainBundle" || currentBundlesInfo[bundle.name] != bundle.md5) continue
            val oldBundleDir = File(oldMainDir, bundle.name)
            if (oldBundleDir.isDirectory) {
                oldBundleDir.copyRecursively(File(newMainDir, bundle.name), overwrite = true)
            }
        }
        if (oldMainDir.exists()) BelvetiaZipUtil.deleteDir(oldMainDir)
        if (!newMainDir.renameTo(oldMainDir)) {
            if (!newMainDir.copyRecursively(oldMainDir, overwrite = true)) return false
            BelvetiaZipUtil.deleteDir(newMainDir)
        }
        return true
    }
}
