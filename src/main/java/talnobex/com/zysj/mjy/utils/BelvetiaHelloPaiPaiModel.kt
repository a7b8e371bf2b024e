/*
 * Sends four greeting-related requests through ApiService and routes each reply into the base
 * class's parseCallback. Every method follows the same path. It takes its own method name and
 * returns early when isRequesting reports that name busy. It then subscribes on IO with results
 * delivered on the main thread, retries through BelvetiaRetryWithDelay, and registers the
 * subscription under that same name. Three methods also drop the call silently when the id field a
 * is negative, so resultBack gets nothing in that case.
 */
package talnobex.com.zysj.mjy.utils

import belvetia.app.base.bean.BelvetiaInteractReq
import belvetia.app.data.bean.HelloCfgReq
import belvetia.app.data.bean.SettingHelloReq
import belvetia.app.data.bean.UserId
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaHelloPaiPaiModel : BelvetiaRequestBase() {

    private val tag = "HelloPaiPaiModel_"

    /**
     * Built on first use, so the Retrofit service is only created once a request is actually made.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * hello
     */
    fun reportHello(
        request: BelvetiaInteractReq,
        resultBack: BelvetiaRequestDataBack
    ) {
        // The method name is the key shared by isRequesting, parseCallback and addDisposable, so
        // all three must see the same value for the in-flight check to match.
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return

        // The flag is cleared before the request is sent, so it is reset even if the request later
        // fails.
        Constants.helloPaiPaiOnPersonPage = false

        this.addDisposable(
            apiService.interact(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    // On success the response goes in with a null throwable; the error branch
                    // below mirrors this with a null response and the throwable.
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName
        )
    }

    /**
     * 偏好设置
     */
    fun settingHello(request: SettingHelloReq, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // A negative id returns before any request or callback, so the caller gets no onSuccess or
        // onFail for it.
        if (request.a < 0) {
            return
        }
        this.addDisposable(
            apiService.settingHello(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName
        )
    }

    /**
     * 获取我的hello 内容配置
     */
    fun myHelloContentCfg(
        request: HelloCfgReq,
        resultBack: BelvetiaRequestDataBack
    ) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        if (request.a < 0) {
            return
        }
        this.addDisposable(
            apiService.myHelloContentCfg(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName
        )
    }

    /**
     * 语音hello 推荐
     */
    fun getVoiceHelloContentRecommend(
        resultBack: BelvetiaRequestDataBack
    ) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return

        // The id is read from CacheData on every call rather than passed in, so it reflects the
        // current login state.
        val reqParams = UserId(CacheData.mUserId)
        if (reqParams.a < 0) { //没有登录不请求
            return
        }
        this.addDisposable(
            apiService.getVoiceHelloContentRecommend(reqParams)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    parseCallback(it, methName, null, 0, true, null)
                }, {
                    parseCallback(null, methName, null, 0, true, it)
                }), methName
        )
    }
}
