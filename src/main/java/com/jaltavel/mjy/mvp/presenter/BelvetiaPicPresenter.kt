/*
 * Sends picture requests through a lazily built BelvetiaPicModel, retries them with
 * BelvetiaRetryWithDelay and reports the outcome to the attached BelvetiaPicContract.View. Both
 * methods register their subscription with addSubscription. Both also reach the view only through
 * getMView(), so results are dropped when no view is attached.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaPicModel

import belvetia.app.data.bean.UploadPersonImage
import belvetia.common.base.bean.publishDynamicRequest
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaPicContract
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaPicPresenter : BasePresenter<BelvetiaPicContract.View>() {
    //这里写网络请求等方法

    private val model: BelvetiaPicModel by lazy {
        BelvetiaPicModel()
    }

    /**
     * Unlike uploadImage, this shows no loading state and hands the response to
     * publishDynamicSuccess without checking data.code.
     */
    fun publishDynamic(request: publishDynamicRequest) {
        // Errors reach the second callback only after BelvetiaRetryWithDelay stops resubscribing.
        val disposable = model.getpublishDynamic(request) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data->
                getMView()?.publishDynamicSuccess(data)
            }, { e ->
                getMView()?.showError(0, 0, "" + e.message)
            })


        addSubscription(disposable)
    }

    fun uploadImage(uploadPersonImage: UploadPersonImage, positon:Int) {
        // showLoading is paired with hideLoading in both callbacks, but hideLoading runs only
        // while a view is attached.
        getMView()?.showLoading()
        val disposable = model.uploadImage(uploadPersonImage) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    if (data.code!=0){
                        AppUtil.showToast(BelvetiaZyBaseAgent.getActivity(), data.msg)
                        mView.showError(data.code, data.msgCode, data.msg)
                    }else{
                        // Field b chooses the success path: 0 reports an upload, and any other
                        // value reports that the picture at positon was deleted.
                        if (uploadPersonImage.b==0){
                            mView.uploadPicSuccess()
                        }else{
                            mView.deletePicSuccess(positon)
                        }
                    }
                    mView.hideLoading()
                }
            }, { e ->
                getMView()?.let { mView->
                    mView.hideLoading()
                    mView.showError(0, 0, "" + e.message)
                }
            })

        addSubscription(disposable)
    }

}
