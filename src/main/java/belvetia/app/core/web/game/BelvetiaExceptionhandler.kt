package belvetia.app.core.web.game

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

/**
 * Logs and reports an error of the offline H5 update.
 */
object BelvetiaExceptionhandler {

    fun handle(e: Exception, title: String, type: String) {
        val msg = "$title [$type]: ${e.message}"
        BelvetiaLogUtil.e("offline===>", msg)
        BelvetiaLogUtil.reportLog("offline===>", msg)
    }
}
