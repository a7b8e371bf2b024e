/*
 * Fetches IM page information for the current user and another user id given as a string and
 * converted with AppUtils.toLong. Unlike the two models above, the key is the method name alone,
 * and the busy check runs before the request is built. So while one call is in flight, a call for
 * a different id is treated as the same request. The service comes from RetrofitHelper rather than
 * apiServiceNew.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.present

import belvetia.app.data.bean.QuickTipsRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.client.utils.http.api.BelvetiaApiServiceNew
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaImPageInfoModel:BelvetiaRequestBase() {

    private val tag = "ImPageInfoModel_"

    fun getImPageInfo(useId: String, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val request= QuickTipsRequest(AppUtils.getUserId(),AppUtils.toLong(useId))
        if (request.a <= 0) {
            return
        }
        addDisposable(
            RetrofitHelper.getApiService(BelvetiaApiServiceNew::class.java)
                .getImPageInfo(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                    {
                        parseCallback(
                            it, methName,
                            null, 0, true, null
                        )
                    },
                    {
                        parseCallback(
                            null, methName,
                            null, 0, true, it
                        )
                    }),
            methName
        )
    }


}
