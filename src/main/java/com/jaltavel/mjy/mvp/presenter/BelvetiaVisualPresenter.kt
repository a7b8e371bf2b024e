/*
 * Fetches video configuration for a user and gives it to the view behind a loading overlay.
 * getVisualConfigInfo shows the overlay on the activity from BelvetiaZyBaseAgent, runs the model
 * request with the retry policy, and closes the overlay on both success and failure once a view is
 * attached. Code 0 delivers the data as VideoConfigInfo; any other code, or a thrown error, goes
 * to showError. The disposable is handed to addSubscription.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaVisualModel

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.VideoConfigInfo
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaVisualContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/*
* 视频
* */
class BelvetiaVisualPresenter:BasePresenter<BelvetiaVisualContract.View>() {
    private val model by lazy { BelvetiaVisualModel() }
    fun getVisualConfigInfo(user:User){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.getVisualConfigInfo(user)
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({
                    // The model stream must emit BelvetiaHttpResult, or this cast throws.
                    val bean = it as BelvetiaHttpResult
                    mView?.let {
                        if(bean.code!=0){
                            mView?.showError(bean.code,bean.msgCode,bean.msg)
                        }else{
                            mView?.getVisualConfigSuccess(bean.data as VideoConfigInfo)
                        }
                        BelvetiaMyLoadViewManager.close()
                    }
                },{ e ->
                    mView?.let {
                        BelvetiaMyLoadViewManager.close()
                        // An exception whose message is null shows the text "null" here, because
                        // Kotlin string templates print null that way.
                        mView?.showError(0,0,"${e.message}")
                    }
                })
        addSubscription(disposable)
    }

}
