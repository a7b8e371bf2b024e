/*
 * Ends a call in one of three ways: disconnect, reject or cancel. Each is a single ApiService
 * request passed through the shared ioToMain() transformer.
 */
package com.jaltavel.mjy.mvp.model

import belvetia.bfbcdeba.deaabaab.base.BelvetiaBaseModel
import belvetia.app.data.bean.VideoCall
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.com.zysj.mjy.api.ApiService
import io.reactivex.Observable
import belvetia.app.base.bean.BelvetiaHttpResult

class BelvetiaChatEndModel : BelvetiaBaseModel() {
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun disconnectCall(videoCall: VideoCall): Observable<BelvetiaHttpResult<*>> {
        return apiService.disconnectCall(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    /**
     * Unlike disconnectCall, this method and cancelCall return a star-projected Observable, so
     * subscribers read each item only as Any? and must cast it themselves.
     */
    fun rejectCall(videoCall: VideoCall): Observable<*> {
        return apiService.rejectCall(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }

    fun cancelCall(videoCall: VideoCall): Observable<*> {
        return apiService.cancelCall(videoCall)
            .compose(BelvetiaSchedulerUtils.ioToMain())
    }
}
