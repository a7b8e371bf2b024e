package talnobex.belvetia.chat.app.utils

import belvetia.core.lib.bean.bannerRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase as BelvetiaRequestBaseAaeafcff
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay as BelvetiaRetryWithDelayDccbbaed
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils as BelvetiaSchedulerUtilsBccefeec
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as BelvetiaConfigValueBbabefea
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack as BelvetiaRequestDataBackAabddcac

class BelvetiaEntranceModelAcacbccc : BelvetiaRequestBaseAaeafcff() {

    private val tag = "BelvetiaEntranceModelAcacbccc"

    fun requestBanner(resultBack: BelvetiaRequestDataBackAabddcac) {
        val methName = this.methName
        // If isRequesting reports a request already in flight for this method, no second one is
        // started.
        if (isRequesting(methName,resultBack)) {
            return
        }
        // The request body carries the user id and package name.
        val userId = AppUtils.getUserId()
        val pkgName = BelvetiaConfigValueBbabefea.PKG_NAME
        val request = bannerRequest(userId,pkgName)
        // Registered under methName. Retries happen before subscribe. Success and error both go
        // through parseCallback, with the error in the last argument and a null result.
        addDisposable(
            apiServiceNew.getBannerList(request)
                .compose(BelvetiaSchedulerUtilsBccefeec.ioToMain())
                .retryWhen(BelvetiaRetryWithDelayDccbbaed())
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
