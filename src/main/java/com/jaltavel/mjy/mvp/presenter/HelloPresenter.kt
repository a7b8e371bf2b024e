/*
 * Loads greeting-content suggestions and uploads a voice sign, then forwards the results to the
 * view. Both methods retry through BelvetiaRetryWithDelay, pass the disposable to addSubscription,
 * and act only while mView is set. A nonzero server code goes to showError2 with only code and
 * msg. A zero code casts data to the expected type, and thrown errors go to showError(0, 0,
 * message).
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BelvetiaBasePresenter2
import com.jaltavel.mjy.mvp.model.HelloModel

import belvetia.app.data.bean.HelloContentAdviceList
import belvetia.app.data.bean.HelloContentAdviceListRequest
import belvetia.base.common.bean.delHelloContentRequest
import belvetia.app.common.bean.refreshHello2
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaHelloContract
/**
 * Local alias for the star-projected envelope, so the casts below can name it without type
 * arguments.
 */
private typealias BelvetiaHttpResult = belvetia.app.base.bean.BelvetiaHttpResult<*>

class HelloPresenter:BelvetiaBasePresenter2<BelvetiaHelloContract.View>() {
    private val model by lazy { HelloModel() }
    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest){
        val disposable = model.getHelloContentAdviceList(json)
                .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                val bean = it as BelvetiaHttpResult
                mView?.let {
                    if(bean.code!=0){
                        mView?.showError2(bean.code,bean.msg)
                    }else{
                        mView?.getHelloContentAdviceListSuccess(bean.data as HelloContentAdviceList)
                    }
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }
    //上传音频
    fun getuploadVoiceSign(json: delHelloContentRequest){
        // Same flow as the suggestion list, except that success data is expected as refreshHello2.
        val disposable = model.getuploadVoiceSign(json)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                val bean = it as BelvetiaHttpResult
                mView?.let {
                    if(bean.code!=0){
                        mView?.showError2(bean.code,bean.msg)
                    }else{
                        mView?.getuploadVoiceSignSuccess(bean.data as refreshHello2)
                    }
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }
}
