/*
 * A no-op Throwable callback, passed to resume when a download completes.
 */
package belvetia.app.base.web.game

object DownloadTaskCompletedResumeHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
