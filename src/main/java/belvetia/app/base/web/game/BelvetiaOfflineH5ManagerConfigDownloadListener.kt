/*
 * Bridges a download callback to a suspended coroutine. When the config JSON download ends, it
 * parses the config through BelvetiaOfflineH5Manager and resumes the waiting continuation with
 * either the parsed entity or an exception. It then clears the manager's
 * currentConfigDownloadTask.
 */
package belvetia.app.base.web.game

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class BelvetiaOfflineH5ManagerConfigDownloadListener(
    private val continuation: CancellableContinuation<BelvetiaOfflineInfoEntity>
) : DownloadListener {

    override fun taskStart(task: BelvetiaDownloadTask) {
        BelvetiaOfflineH5Manager.log("json下载: 任务开始")
    }

    override fun taskEnd(
        task: BelvetiaDownloadTask,
        cause: BelvetiaEndCause,
        realCause: Exception?
    ) {
        val manager = BelvetiaOfflineH5Manager

        manager.log("json下载: 任务结束, cause: ${cause.name}")

        when (cause) {
            BelvetiaEndCause.COMPLETED -> {
                val entity = manager.parseConfigJson()
                if (entity != null) {
                    manager.log("entity name: ${entity.name}")
                    // Resumes with an onCancellation handler that does nothing, so a cancelled
                    // waiter gets no cleanup.
                    continuation.resume(entity) { }
                } else {
                    manager.log("entity is null", false)
                    continuation.resumeWithException(Exception("entity is null"))
                }
            }
            else -> {
                // Every cause other than COMPLETED counts as failure; if realCause is null, the
                // message shows "null".
                val errorMsg = "json下载: 任务失败 ${cause.name}, ${realCause?.message}"
                manager.log(errorMsg, false)
                continuation.resumeWithException(Exception(errorMsg))
            }
        }

        // Reached after both the success and the failure branch have resumed the continuation.
        manager.currentConfigDownloadTask = null
    }
}
