/*
 * Defines callbacks for a download task's lifecycle; every method is a no-op by default, so
 * implementers override only what they need.
 */
package belvetia.app.base.web.game


interface DownloadListener {
    fun taskStart(task: BelvetiaDownloadTask) {}
    fun fetchProgress(task: BelvetiaDownloadTask, blockIndex: Int, increaseBytes: Long) {}
    fun taskEnd(task: BelvetiaDownloadTask, cause: BelvetiaEndCause, realCause: Exception?) {}
}
