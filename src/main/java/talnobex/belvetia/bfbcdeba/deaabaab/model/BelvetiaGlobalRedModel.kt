/*
 * Sends a task result for the current user to the server through apiServiceNew. The key is the
 * method name joined with the request's string form, so isRequesting can turn away a repeat of the
 * same request while it is in flight. The call also stops when request.a is not positive, a check
 * made only after isRequesting.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.model

import belvetia.app.data.bean.TaskInfoRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
class BelvetiaGlobalRedModel : BelvetiaRequestBase() {
    private val tag = "GlobalRedModel_"

    fun sendTaskResult(taskId: Int, resultBack: BelvetiaRequestDataBack) {
        val request = TaskInfoRequest(AppUtils.getUserId(), taskId)
        val methName = getMethName() + request
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.a <= 0) {
            return
        }
        addDisposable(
            apiServiceNew
                .sendTaskResult(request)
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
