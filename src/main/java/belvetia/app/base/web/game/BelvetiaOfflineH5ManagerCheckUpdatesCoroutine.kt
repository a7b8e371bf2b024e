/*
 * Checks whether the H5 offline bundles need downloading and starts the download if they do. It
 * reads the configured offline URL, the stored game version and the server's latest version. It
 * calls processBundleUpdates when the version changed or resources are incomplete. It returns true
 * only when an update was started.
 */
package belvetia.app.base.web.game

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.getLatestVersionFromServer
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.isAllResourcesDownloaded
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.log
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.processBundleUpdates
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import kotlinx.coroutines.CoroutineScope

internal class BelvetiaOfflineH5ManagerCheckUpdatesCoroutine : suspend CoroutineScope.() -> Boolean {
    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        try {
            val preUrl = SwitchHelper.getGameOfflineUrl()
            // A null or blank URL returns false before any stored version is read or the server is
            // contacted.
            if (preUrl.isNullOrBlank()) {
                log("离线包配置URL为空，跳过更新检查", false)
                return false
            }
            log("离线包下载地址preUrl: $preUrl")
            val lastVersion = BelvetiaMMKVCommonUtils.getString(
                BelvetiaMMKVCommonKey.JG_GAME_VERSION, ""
            )
            //1.获取配置离线包版本号
            val latestInfo = getLatestVersionFromServer()
            val currentVersion = latestInfo.version
            log(
                "currentVersion:$currentVersion---lastVersion:$lastVersion"
            )

            // 发现新版本，或者版本未变化但检查是否有需要重试的包
            val hasNewVersion = lastVersion != currentVersion

            // 检查是否存在未下载完整的离线包（处理上次下载中断的情况）
            val hasIncompleteDownload = !isAllResourcesDownloaded()

            // The version check comes first, so a changed version wins even when resources are
            // also incomplete; both branches pass the same arguments.
            return if (hasNewVersion) {
                log("版本已变化，开始更新离线包")
                processBundleUpdates(latestInfo, false)
                true
            } else if (hasIncompleteDownload) {
                log("版本未变化，但资源不完整，可能是上次下载中断，继续下载", false)
                processBundleUpdates(latestInfo, false)
                true
            } else {
                log("H5离线包不需要更新，资源完整")
                false
            }
        } catch (e: Exception) {
            // Any Exception from the server call, the storage read or processBundleUpdates is
            // logged and ends in false, same as no update.
            log("checkForUpdates fail: ${e.message}", false)
        }
        return false
    }

}
