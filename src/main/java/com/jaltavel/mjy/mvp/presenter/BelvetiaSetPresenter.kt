/*
 * Loads the user's setting information and updates the say-hello setting, each as one request
 * behind a loading view. Both methods log their argument, call the model and pass errors through
 * BelvetiaRetryWithDelay. They send code 0 to a success callback and any other code, or a thrown
 * error, to showError. A successful say-hello update also asks the global account state manager to
 * refresh its switch configuration.
 */
package com.jaltavel.mjy.mvp.presenter

import android.util.Log

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaSetModel

import belvetia.app.data.bean.SayHelloInfo
import belvetia.app.data.bean.SettingInfo
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.bean.User
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSetContract
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaSetPresenter : BasePresenter<BelvetiaSetContract.View>() {
    private val model: BelvetiaSetModel by lazy { BelvetiaSetModel() }

    fun getSettingInfo(user: User){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getSettingInfo",user.toString())
        val disposable = model.getSettingInfo(user)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    Log.i("getSettingInfo",baseBean.toString())
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        // The cast expects data to be a SettingInfo; any other type fails here.
                        getSettingInfoSuccess(baseBean.data as SettingInfo)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { t ->
                mView?.apply {
                    BelvetiaMyLoadViewManager.close()
                    // A null throwable message becomes the text "null" because of the string
                    // concatenation.
                    showError(0,0,""+t.message)
                }
            })
        addSubscription(disposable)

    }


    fun getupdateSayHello(user: SayHelloInfo){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getupdateSayHello",user.toString())
        val disposable = model.getupdateSayHello(user)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    Log.i("getupdateSayHello",baseBean.toString())
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        // Unlike getSettingInfo, this passes the whole response object on, not
                        // just its data.
                        getupdateSayHelloSuccess(baseBean)
                        // This runs only on success and after the view callback; if the app config
                        // has no account state manager, the safe call skips it.
                        BelvetiaGlobalAppConfigManager.getAppConfig().accountStateManager?.updateSwitchConfig()
                    }
                    // The loading view closes on both branches, after either the success handling
                    // or showError.
                    BelvetiaMyLoadViewManager.close()
                }
            }, { t ->
                mView?.apply {
                    BelvetiaMyLoadViewManager.close()
                    showError(0,0,""+t.message)
                }
            })
        addSubscription(disposable)

    }

}
