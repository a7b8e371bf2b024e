/*
 * Asks the server whether the phone-binding page should be shown. It sends an empty parameter map
 * and reports the outcome through parseCallback under the calling method's name.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

import java.util.HashMap

/**
 * 手机绑定model
 */
class BelvetiaCheckPhoneBindModel : BelvetiaRequestBase() {

    private val tag = "CheckPhoneBindPageModel"

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    /**
     * 是否弹绑定手机页面
     */
    fun checkPhoneBindPage(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        // If a request is already running under this name, the call returns without starting
        // another.
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The map stays empty, so the endpoint receives no parameters; unlike the album calls, no
        // userId check guards this request.
        val map = HashMap<String,Any>()
        addDisposable(apiService.checkPhoneBindPage(map)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ parseCallback(it, methName, null, 0, true, null) }, {
                parseCallback(null, methName, null, 0, true, it)
            }), methName)
    }

}
