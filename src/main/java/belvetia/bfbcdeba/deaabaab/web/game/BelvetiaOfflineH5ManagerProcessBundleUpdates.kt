/*
 * Decides how to apply an offline package's bundle list. It requires an entry named mainBundle and
 * compares that entry's md5 with the one stored in MMKV. When they differ it goes to
 * updateMainBundleWithMigration; when they match only the other bundles go to updateBundles. An
 * empty list or a missing main bundle ends the task by reporting false through onFinishTask.
 */
package belvetia.bfbcdeba.deaabaab.web.game

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager
import belvetia.app.base.web.game.BelvetiaOfflineInfoEntity

import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
/**
 * 内部的处理分包更新任务
 */
internal suspend fun BelvetiaOfflineH5Manager.processBundleUpdatesTask(
    offlineInfo: BelvetiaOfflineInfoEntity,
    isReload: Boolean
) {
    try {
        val bundles = offlineInfo.bundles ?: emptyList()

        if (bundles.isEmpty()) {
            log("bundles is empty, cannot proceed with bundle updates", false)
            onFinishTask?.invoke(false)
            return
        }

        // 查找并提取主包数据
        val mainBundle = bundles.find { it.name == "mainBundle" }
        // find takes the first entry named mainBundle, but filter drops every such entry. So with
        // two mainBundle entries only the first is used and neither lands in otherBundles.
        val otherBundles = bundles.filter { it.name != "mainBundle" }

        if (mainBundle == null) {
            log("mainBundle not found in bundles, cannot proceed with bundle updates", false)
            onFinishTask?.invoke(false)
            return
        }

        log("开始处理分包更新，主包: ${mainBundle.name}, 分包数量: ${otherBundles.size}")

        // 检查主包是否需要更新
        val localMainMd5 = BelvetiaMMKVCommonUtils.getString(
            BelvetiaMMKVCommonKey.JG_GAME_MAINBUNDLE_MD5, ""
        )

        if (localMainMd5 != mainBundle.md5) {
            log("主包需要更新: local=$localMainMd5, remote=${mainBundle.md5}")
            // 更新主包
            updateMainBundleWithMigration(mainBundle, otherBundles, offlineInfo, isReload)
        } else {
            // 只更新分包
            log("主包无需更新，只处理分包")
            updateBundles(otherBundles, offlineInfo, isReload)
        }
    } catch (e: Exception) {
        log("processBundleUpdates error: ${e.message}", false)
        // isReload marks the second pass. A first failure repeats the work through
        // processBundleUpdates with isReload true, and a failure on that pass reports false
        // instead of trying again.
        if (!isReload) {
            processBundleUpdates(offlineInfo, true)
        } else {
            onFinishTask?.invoke(false)
        }
    }
}
