/*
 * Requests the profile completion percentage for the current user and hands the response or error
 * to parseCallback under the calling method's name.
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

/**
 * 还差%多少信息的model
 */
class BelvetiaCompleteInfoModel : BelvetiaRequestBase() {

    private val tag = "BelvetiaCompleteInfoModel"

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * 完善资料 - 接口
     */
    fun profilePercentage(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The id comes from AppUtils.getUserId() and is sent without the positive-id check that
        // the album and banner models apply.
        val id = UserId(AppUtils.getUserId())
        addDisposable(apiService.profilePercentage(id)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                // Runs after retries stop, with a null response and the throwable, keyed by the
                // same methName.
                parseCallback(null, methName, null, 0, true, it)
            }), methName)
    }

}
