/*
 * Fetches the banner list for the current user and configured package name on the shared request
 * base. It applies the ioToMain scheduler transform and a delayed retry, then hands the outcome to
 * parseCallback under this method's name.
 */
package talnobex.belvetia.chat.app.utils

import belvetia.core.lib.bean.bannerRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaEntranceModel : BelvetiaRequestBase() {

    private val tag = "BelvetiaEntranceModel"

    fun requestBanner(resultBack: BelvetiaRequestDataBack) {
        val methName = this.methName
        // Returns early when isRequesting reports a call already pending for this method name and
        // callback.
        if (isRequesting(methName,resultBack)) {
            return
        }
        val userId = AppUtils.getUserId()
        val pkgName = BelvetiaConfigValue.PKG_NAME
        val request = bannerRequest(userId,pkgName)
        // The subscription is registered under methName, the same key passed to isRequesting and
        // parseCallback. Both branches send identical arguments except result and error, so
        // exactly one of those two is non-null.
        addDisposable(
            apiServiceNew.getBannerList(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result,
                        methName,
                        null,
                        0,
                        true,
                        null
                    )
                }, { error ->
                    parseCallback(
                        null,
                        methName,
                        null,
                        0,
                        true,
                        error
                    )
                }),
            methName
        )
    }
}
