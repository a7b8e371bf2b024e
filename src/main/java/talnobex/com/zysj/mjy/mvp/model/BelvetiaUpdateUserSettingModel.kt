/*
 * Sends a caller-built user setting request and reports back only through parseCallback, with
 * either the result or the throwable. The subscription is kept by addDisposable under the name
 * from getMethName.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.UserSettingReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaUpdateUserSettingModel : BelvetiaRequestBase() {
    private val tag = "BelvetiaUpdateUserSettingModel"

    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Unlike the other request models, no user id check runs here, so any UserSettingReq is sent
     * once isRequesting returns false; resultBack comes first in this parameter list.
     */
    fun updateUserSetting(resultBack: BelvetiaRequestDataBack, request:UserSettingReq) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The setting request goes to autoClockInSwitch, and errors reach parseCallback only after
        // BelvetiaRetryWithDelay gives up.
        addDisposable(
            apiService.autoClockInSwitch(request)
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
