/*
 * Sends anchor approval and real-name verification requests through BelvetiaApproveModel, retrying
 * each with BelvetiaRetryWithDelay. It hides the view's loading state once a result or error
 * arrives. Approval results go to the view, while verification results go to a one-shot
 * BelvetiaNetCallback that must be set with setNetCallback before realNameVerify is called.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaApproveModel

import belvetia.app.data.bean.AnchorApprove
import belvetia.app.data.bean.RealNameVerifyRequest
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaApproveContract

class BelvetiaApprovePresenter : BasePresenter<BelvetiaApproveContract.View>() {
    private var netCallback: BelvetiaNetCallback? = null
    private val model by lazy { BelvetiaApproveModel() }


    fun setNetCallback(callback: BelvetiaNetCallback){
        this.netCallback = callback
    }

    /**
     * A non-zero code is shown as an error, while a zero code passes the server message to
     * approveSuccess.
     */
    fun anchorApprove(anchorApprove: AnchorApprove) {
        val disposable = model.anchorApprove(anchorApprove)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    if (it.code != 0) {
                        view.showError(it.code, it.msgCode, it.msg)
                    } else {
                        view.approveSuccess(it.msg)
                    }
                    view.hideLoading()
                }
            }, {
                mView?.let { view ->
                    view.hideLoading()
                    view.showError(0, 0, "" + it.message)
                }
            })
        addSubscription(disposable)
    }



    /**
     * Nothing reaches netCallback unless a view is attached, since both handlers run inside
     * mView?.let.
     */
    fun realNameVerify(realNameVerify: RealNameVerifyRequest) {
        val disposable = model.realNameVerify(realNameVerify)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                mView?.let { view ->
                    if (it.code != 0) {
                        netCallback?.onFail(it.code,it.msg)
                    } else {
                        netCallback?.onSuccess(it.code,it.msg)
                    }
                    // the callback is used for a single request only
                    netCallback = null
                    view.hideLoading()
                }
            }, {
                mView?.let { view ->
                    view.hideLoading()
                    view.showError(0, 0, "" + it.message)
                    // A thrown error gives the callback code 0 and a fixed message, while the view
                    // gets the throwable's message.
                    netCallback?.onFail(0,"实名认证未知错误异常")
                    netCallback = null
                }
            })
        addSubscription(disposable)
    }
}
