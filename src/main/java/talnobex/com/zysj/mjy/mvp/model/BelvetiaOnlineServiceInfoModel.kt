/*
 * Fetches online service info for the current user through ApiService, following the same flow as
 * the other request models. isRequesting can stop a repeated call, and a user id of zero or below
 * sends nothing. parseCallback then receives either the result or the final error once retries
 * end.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.UserId
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaOnlineServiceInfoModel : BelvetiaRequestBase() {

    private val tag = "OnlineServiceInfoModel_"

    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * The only input is AppUtils.getUserId(), wrapped in UserId. resultBack is consulted only by
     * isRequesting and is not passed on to parseCallback.
     */
    fun getOnlineServiceInfo(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val request = UserId(AppUtils.getUserId())
        if (request.userId <= 0) {
            return
        }

        addDisposable(
            apiService.getOnlineServiceInfo(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )

    }
}
