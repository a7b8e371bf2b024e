/*
 * Reuses unpacked bundle directories from an old main package when moving to a new main path. For
 * each new bundle whose name has a local record with the same md5, it copies the old directory to
 * the new bundle's path under newMainPath. Bundles with a changed md5 or no local record are not
 * copied. Failures are only logged.
 */
package belvetia.app.base.web.game

import belvetia.app.base.web.game.BelvetiaBundleInfo
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager

import java.io.File

/**
 * 抽取 migrateOldBundlesToNewMain 的协程逻辑
 * 功能：迁移旧分包到新主包目录
 */
internal class BelvetiaOfflineH5ManagerMigrateBundlesCoroutine(
    private val oldMainPath: String,
    private val newBundles: List<BelvetiaBundleInfo>,
    private val newMainPath: String
) {
    suspend fun run() {
        val manager = BelvetiaOfflineH5Manager

        try {
            manager.getLocalBundlesMd5()
            val oldMainDir = File(oldMainPath)

            // With no old main directory there is nothing to copy, so the method returns early.
            if (!oldMainDir.exists()) {
                manager.log("旧主包目录不存在，无需迁移")
                return
            }

            val localBundlesInfo = manager.getLocalBundlesInfo()

            newBundles.forEach { newBundle ->
                // 检查是否需要迁移
                val localInfo = localBundlesInfo[newBundle.name]
                // An equal md5 is taken to mean the unpacked content can be reused as is.
                if (localInfo != null && localInfo.md5 == newBundle.md5) {

                    // The old location uses the recorded local path and the new one uses
                    // newBundle.path, because the two paths may differ.
                    val oldBundleDir = manager.normalizePath(File(oldMainDir, localInfo.path))
                    val newBundleDir = manager.normalizePath(File(newMainPath, newBundle.path))

                    // A missing old bundle directory is skipped without a log entry.
                    if (oldBundleDir.exists() && oldBundleDir.isDirectory) {
                        // 创建新目录
                        newBundleDir.parentFile?.mkdirs()

                        // 移动（复制）旧bundle到新位置
                        if (manager.copyDirectory(oldBundleDir, newBundleDir)) {
                            manager.log("迁移分包成功: ${newBundle.name} from ${oldBundleDir.absolutePath} to ${newBundleDir.absolutePath}")
                        } else {
                            manager.log("迁移分包失败: ${newBundle.name}", false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops the remaining bundles and is not rethrown, so the caller cannot
            // tell the migration failed.
            manager.log("migrateOldBundlesToNewMain error: ${e.message}", false)
        }
    }
}
