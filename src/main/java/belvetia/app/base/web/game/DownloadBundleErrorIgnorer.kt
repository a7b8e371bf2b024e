/*
 * A Throwable callback that does nothing with the error passed in.
 */
package belvetia.app.base.web.game

object DownloadBundleErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
