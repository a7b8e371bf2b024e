/*
 * Sends a remark-nickname check through a lazily created model, retrying under
 * BelvetiaRetryWithDelay. The raw response goes to the view's success callback, and an error that
 * outlasts the retries goes to showError.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaEtcModel
import belvetia.app.data.bean.RemarkNameRes
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaEtcContract

class BelvetiaEtcPresenter : BasePresenter<BelvetiaEtcContract.View>() {


    private val model: BelvetiaEtcModel by lazy {
        BelvetiaEtcModel()
    }

    fun checkRemarkNickname(payData: RemarkNameRes) {
        val disposable = model.checkRemarkNickname(payData)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        // The whole response is passed on as received, with no check of its code
                        // here.
                        checkRemarkNicknameSuccess(it)
                    }
                },
                {
                    mView?.run {
                        // A null exception message becomes the text "null" through string
                        // concatenation.
                        showError(0, 0, "" + it.message)
                    }
                }
            )
        addSubscription(disposable)
    }
}
