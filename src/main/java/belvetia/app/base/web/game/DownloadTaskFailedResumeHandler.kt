/*
 * A no-op Throwable callback, passed to resume when a download fails.
 */
package belvetia.app.base.web.game

object DownloadTaskFailedResumeHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
