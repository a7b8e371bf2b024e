/*
 * Sends disconnect, reject or cancel requests for a VideoCall through a model that is created on
 * first use. Each request is retried under BelvetiaRetryWithDelay, and its disposable is handed to
 * the base presenter through addSubscription. Only a successful disconnect reaches the user, as a
 * dialog showing the returned tipsMsg. Reject and cancel results, and errors from all three
 * requests, are not passed to the view.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaChatEndModel
import belvetia.app.data.bean.VideoCall
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil

class BelvetiaChatEndPresenter : BasePresenter<BelvetiaChatEndContract.View>() {

    private val TAG: String = "ChatEndPresenter_"

    private val model: BelvetiaChatEndModel by lazy {
        BelvetiaChatEndModel()
    }

    fun disconnectCall(videoCall: VideoCall) {
        // A failed request is resubscribed under BelvetiaRetryWithDelay, so the error consumer runs
        // only once that policy gives up.
        val disposable = model.disconnectCall(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    // The dialog call is static, but it sits inside mView?.apply, so nothing is
                    // shown when no view is attached.
                    mView?.apply {
                        //收益不足提示
                        BelvetiaDialogUtil.remindNoIncome(it.tipsMsg)
                    }

                },
                {
                    mView?.apply {
                    }

                }
            )
        // The presenter keeps the disposable so the request's lifetime is tied to the base
        // presenter and not to this method.
        addSubscription(disposable)
    }


    fun getrejectCall(videoCall: VideoCall) {
        // The reject is logged under TAG before the request is built, so the log entry appears
        // even if the request later fails.
        BelvetiaLogUtil.logLogic(TAG,"电话拒接：okay")
        val disposable = model.rejectCall(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                    }

                },
                {
                    mView?.apply {
                    }
                }
            )
        addSubscription(disposable)
    }

    fun getcancelCall(videoCall: VideoCall) {
        val disposable = model.cancelCall(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    mView?.apply {
                    }

                },
                {
                    mView?.apply {
                    }
                }
            )

        addSubscription(disposable)
    }
}
