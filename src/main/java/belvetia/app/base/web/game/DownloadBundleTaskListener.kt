/*
 * Turns a bundle download's callbacks into the result of a suspended coroutine. When the task
 * ends, it removes the bundle from the shared bundleDownloadTasks map and resumes the
 * continuation. It resumes with the zip path on COMPLETED, or with null for any other end cause.
 */
package belvetia.app.base.web.game

import belvetia.app.base.web.game.BelvetiaBundleInfo

import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.bundleDownloadTasks
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager.log
import kotlinx.coroutines.CancellableContinuation

class DownloadBundleTaskListener(
    private val bundle: BelvetiaBundleInfo,
    private val continuation: CancellableContinuation<String?>,
    private val zipPath: String
) : DownloadListener {
    override fun taskStart(task: BelvetiaDownloadTask) {
        log("分包下载开始: ${bundle.name}")
    }

    override fun taskEnd(
        task: BelvetiaDownloadTask, cause: BelvetiaEndCause, realCause: Exception?
    ) {
        // Removal runs before either resume, so the map no longer lists the bundle when the
        // waiting coroutine continues.
        bundleDownloadTasks.remove(bundle.name)
        if (cause == BelvetiaEndCause.COMPLETED) {
            log("分包下载完成: ${bundle.name}")
            continuation.resume(zipPath, DownloadTaskCompletedResumeHandler)
        } else {
            log("分包下载失败: ${bundle.name}, ${realCause?.message}", false)
            continuation.resume(null, DownloadTaskFailedResumeHandler)
        }
    }


}
