/*
 * Submits profile-completion data. perfectInfo shows a loading view and sends the Perfect through
 * the model with BelvetiaRetryWithDelay. It reports the code and message to the
 * BelvetiaNetCallback given to setNetCallback, so results are dropped if no callback was set
 * first. Both handlers act only while mView is non-null.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaPerfectInfoModel

import belvetia.app.data.bean.Perfect
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaAddInfoContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaPerfectInfoPresenter : BasePresenter<BelvetiaAddInfoContract.View>() {

    private val model by lazy{ BelvetiaPerfectInfoModel()}
    /**
     * This stays null until setNetCallback is called, and each call replaces the earlier callback.
     */
    private var netCallback: BelvetiaNetCallback? = null

    fun setNetCallback(callback: BelvetiaNetCallback){
        this.netCallback = callback
    }

    open fun perfectInfo(perfect: Perfect) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val observable =model.perfectInfo(perfect)
        val disposable = observable.retryWhen(
            BelvetiaRetryWithDelay()
        ).subscribe({
            // When mView is null, neither the callback nor close runs, so the loading view shown
            // at the start stays open.
            if (mView !== null) {
                if (it.code != 0) {
                    netCallback?.onFail(it.code,it.msg)
                }else{
                    netCallback?.onSuccess(it.code,it.msg)
                }
                // On success the loading view closes after the callback; in the error handler it
                // closes before.
                BelvetiaMyLoadViewManager.close()
            }
        }, {
            // This runs only after BelvetiaRetryWithDelay stops retrying. The failure is then
            // reported with code 0 and a fixed message.
            if (mView !== null) {
                BelvetiaMyLoadViewManager.close()
                netCallback?.onFail(0,"未知异常错误")
            }
        })
        addSubscription(disposable)
    }

}
