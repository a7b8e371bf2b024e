/*
 * Asks the server for red-point information of a given type and subtype for the current user,
 * sending the channel and app version with it. The key is the method name joined with the
 * request's string form, so requests that print differently are tracked apart, while a repeat of
 * an identical request meets isRequesting first. A request whose a is not positive stops before
 * anything is sent.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.model

import belvetia.app.data.bean.RedPointReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaRedPointModel : BelvetiaRequestBase() {
    private val tag = "RedPointModel_"

    fun requestRedPontInfo(
        type: Int,
        subType: Int,
        resultBack: BelvetiaRequestDataBack
    ) {
        val request = RedPointReq(
            AppUtils.getUserId(), BelvetiaConfigValue.CHANNEL,
            BelvetiaConfigValue.versionName,
            type,
            subType
        )
        val methName = getMethName()+request
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        addDisposable(
            apiServiceNew
                .requestRedPontInfo(request)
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
