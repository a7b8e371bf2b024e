/*
 * Sends four user-scoped video pool and discount requests through a lazily created Retrofit
 * ApiService. Each request follows the same path: it skips the call when isRequesting reports the
 * method name as busy, runs on an IO thread with results delivered to the main thread, and retries
 * through BelvetiaRetryWithDelay. Its disposable is registered under that method name, and it ends
 * in parseCallback. The method name is the shared key that ties these steps together for one
 * request. getDiscountsVideoPoolStatus also drops calls that come within one second of its
 * previous call.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.DisCountVideoPoolReq
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.VideoPoolReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaDatingVideoModel : BelvetiaRequestBase() {

    private val tag = "BelvetiaDatingVideoModel"


    /**
     * The service is only built when the first request runs, not when the model is constructed.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }



    fun updateDiscountsVideoPool(type: Int, count: Int, resultBack: BelvetiaRequestDataBack) {
        // This one name keys isRequesting, addDisposable and parseCallback, so all three refer to
        // the same request.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // The user id is read when the call is made, so the request always uses the current value.
        val req = DisCountVideoPoolReq(AppUtils.getUserId(), type, count)
        addDisposable(apiService.updateDiscountsVideoPool(req)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // A success passes the response with a null error. A failure passes a null
                // response with the throwable, and only once BelvetiaRetryWithDelay stops retrying.
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, false, it)
            }), methName
        )
    }

    fun checkDiscountsVideoPoolResult(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val id = UserId(AppUtils.getUserId())
        addDisposable(apiService.checkDiscountsVideoPoolResult(id)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, false, it)
            }), methName
        )
    }

    /**
     * The caller's request object is sent unchanged, while the other methods build their own body
     * from the user id.
     */
    fun getVideoPoolList(request: VideoPoolReq, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        addDisposable(apiService.getVideoPoolList(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, false, it)
            }), methName
        )
    }

    /**
     * Holds the time in milliseconds of the last call that passed the throttle; 0 means none has
     * passed yet.
     */
    private var discountsVideoPoolStartTime = 0L
    fun getDiscountsVideoPoolStatus(resultBack: BelvetiaRequestDataBack) {
        // Ignore calls repeated within one second
        if (discountsVideoPoolStartTime > 0 && System.currentTimeMillis() - discountsVideoPoolStartTime < 1000) {
            return
        }
        // The time is stored before the isRequesting check, so a call stopped there still starts a
        // new window. For example, a call at 1000 stores 1000, a call at 1500 gives 500 and
        // returns, and a call at 2000 gives 1000 and goes through.
        discountsVideoPoolStartTime = System.currentTimeMillis()
        // Unlike the other methods, this id comes from CacheData.mUserId rather than
        // AppUtils.getUserId().
        val id = UserId(CacheData.mUserId)
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        addDisposable(apiService.getDiscountsVideoPoolStatus(id)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                parseCallback(it, methName, null, 0, false, null)
            }, {
                parseCallback(null, methName, null, 0, false, it)
            }), methName
        )
    }

}
