/*
 * Fetches the banner list for the current user, using the same busy check, retry and parseCallback
 * flow as the other request models.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.core.lib.bean.bannerRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaBannerListModel : BelvetiaRequestBase() {

    private val tag = "BannerListModel_"

    /**
     * Resolved only when a request passes both guards, since it is first read in the addDisposable
     * call.
     */
    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * 获取banner列表
     * */
    fun loadBannerList(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The request is built here from AppUtils.getUserId() and a fixed package-style string, so
        // callers pass no parameters.
        val request = bannerRequest(AppUtils.getUserId(), "com.jaltavel.mjy")
        // If the stored user id is 0 or below, no banner request is sent.
        if (request.userId <= 0) {
            return
        }
        addDisposable(apiService.getBannerList(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName)
    }
}
