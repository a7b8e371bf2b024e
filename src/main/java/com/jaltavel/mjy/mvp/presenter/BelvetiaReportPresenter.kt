/*
 * Sends one report through the model and shows the outcome on the attached view. A loading view
 * opens first and closes on each path that reaches the view. reportSuccess is called only for code
 * 0, and the disposable is handed to the base presenter.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaReportModel

import belvetia.app.data.bean.Report
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaReportContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaReportPresenter : BasePresenter<BelvetiaReportContract.View>() {
    private val model: BelvetiaReportModel by lazy { BelvetiaReportModel() }

    fun report(report: Report){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        // Errors reach the error callback only after BelvetiaRetryWithDelay. A response with a
        // non-zero code still counts as a failure.
        val disposable = model.report(report)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        reportSuccess()
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { t ->
                mView?.apply {
                    BelvetiaMyLoadViewManager.close()
                    // A thrown error carries no server code, so 0 is passed for both code and
                    // msgCode along with the message text.
                    showError(0,0,""+t.message)
                }
            })
        addSubscription(disposable)
    }
}
