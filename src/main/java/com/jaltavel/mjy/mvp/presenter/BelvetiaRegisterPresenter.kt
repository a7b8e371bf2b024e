/*
 * Sends verification-code and account-binding requests and reports their outcome through a
 * BelvetiaNetCallback instead of the view interface. netCallback starts null and every report uses
 * a safe call, so setNetCallback must be called before a request for any result to arrive. Reports
 * are also dropped when no view is attached, because they run inside getMView()?.let.
 */
package com.jaltavel.mjy.mvp.presenter

import android.util.Log

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaRegisterModel

import belvetia.app.data.bean.BindAccount
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.callback.BelvetiaNetCallback
import talnobex.com.zysj.mjy.mvp.bean.Code
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRegisterContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaRegisterPresenter : BasePresenter<BelvetiaRegisterContract.View>() {
    //这里写网络请求等方法

    private var netCallback: BelvetiaNetCallback? = null

    private val model : BelvetiaRegisterModel by lazy {
        BelvetiaRegisterModel()
    }

    fun setNetCallback(callback:BelvetiaNetCallback){
        this.netCallback=callback
    }
    /**
     * Every outcome of this request reports type 1, and a thrown error replaces the message with a
     * fixed text.
     */
    fun getTelCode(user: Code) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.getTelCode(user) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    BelvetiaMyLoadViewManager.close()
                    // Here the loading view closes before the result is reported, whereas
                    // bindAccount closes it afterward.
                    if (data.code != 0) {
                        netCallback?.onFail(1,data.msg)
                    } else {
                        netCallback?.onSuccess(1,data.msg)
                    }
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    netCallback?.onFail(1,"获取验证码未知错误异常")
                }

            })

        addSubscription(disposable)
    }
    fun bindAccount(bindAccount: BindAccount){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("bindAccount",bindAccount.toString())
        val disposable = model.bindAccount(bindAccount) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    Log.i("bindAccount",data.toString())
                    // A server failure forwards the server's own code, success reports type 2, and
                    // a thrown error reports -1.
                    if (data.code != 0) {
                        netCallback?.onFail(data.code,data.msg)
                    } else {
                        netCallback?.onSuccess(2,data.msg)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    netCallback?.onFail(-1,"电话号码认证未知错误异常")
                }

            })

        addSubscription(disposable)
    }

}
