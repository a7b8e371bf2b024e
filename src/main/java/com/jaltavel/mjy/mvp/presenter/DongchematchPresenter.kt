/*
 * Drives quick matching and video-cover management, with one model request per method. Each method
 * runs its model call through BelvetiaRetryWithDelay and passes the disposable to addSubscription;
 * results reach the view only while mView is non-null. Match start and cover listing unwrap a
 * BelvetiaHttpResult and send nonzero codes to showError. Upload, delete, set and cancel cast the
 * emission straight to refreshHello and pass it on without a code check. Thrown errors become
 * showError(0, 0, message).
 */
package com.jaltavel.mjy.mvp.presenter

import android.util.Log

import com.jaltavel.mjy.base.BelvetiaBasePresenter2
import com.jaltavel.mjy.mvp.model.DongchematchModel

import belvetia.app.base.bean.BelvetiaHttpResult
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.Test
import belvetia.module.core.bean.myVideoCoverList
import belvetia.app.common.bean.refreshHello
import belvetia.module.core.bean.startmatch
import belvetia.common.network.bean.startmatchRequest
import belvetia.module.core.bean.uploadVideoCoverRequest
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.DongchematchContract

/*
* 视频
* */
class DongchematchPresenter : BelvetiaBasePresenter2<DongchematchContract.View>() {
    /**
     * Built on first use, so a presenter that never issues a request never creates the model.
     */
    private val model by lazy { DongchematchModel() }
    fun getstartQuickMatch(videoCall:startmatchRequest){
        // retryWhen resubscribes as BelvetiaRetryWithDelay decides. The error callback runs only
        // after that policy stops retrying.
        val disposable = model.startQuickMatch(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // Star projection because the payload type differs per call; data is cast to
                // startmatch only after code 0 marks success.
                val bean = it as BelvetiaHttpResult<*>
                mView?.let {
                    if(bean.code!=0){
                        mView?.showError(bean.code,bean.msgCode,bean.msg)
                    }else{
                        mView?.getstartQuickMatchSuccess(bean.data as startmatch)
                    }
                }
            },{ e ->
                mView?.let {
                    // Reached only after the retry policy stops retrying, so a lasting failure
                    // such as a timeout arrives here as showError(0, 0, message).
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }
    /*上传视频封面*/
    fun getuploadVideoCover(videoCall:uploadVideoCoverRequest){
        // Logs the request under tag matchpre; the response is logged under the same tag only once
        // a view is attached.
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getuploadVideoCover(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // The emission itself is the refreshHello result, not an envelope, so the view
                // gets it with no code check.
                val bean = it as refreshHello
                mView?.let {
                    Log.i("matchpre",bean.toString())
                    mView?.getuploadVideoCoverSuccess(bean)
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }

    /*获取用户视频封面*/
    fun getmyVideoCoverList(videoCall:Test){
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getmyVideoCoverList(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // Same envelope handling as getstartQuickMatch: code 0 passes data as
                // myVideoCoverList, and any other code sends the server's code, msgCode and msg to
                // showError.
                val bean = it as BelvetiaHttpResult<*>
                mView?.let {
                    Log.i("matchpre",bean.toString())
                    if(bean.code!=0){
                        mView?.showError(bean.code,bean.msgCode,bean.msg)
                    }else{
                        mView?.getmyVideoCoverListSuccess(bean.data as myVideoCoverList)
                    }
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }
    /*删除用户封面*/
    fun getdelVideoCover(videoCall:RequestUserInfo){
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getdelVideoCover(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                // Delete, set below and cancel follow the upload's pattern of passing refreshHello
                // through unchecked.
                val bean = it as refreshHello
                mView?.let {
                    Log.i("matchpre",bean.toString())
                    mView?.getdelVideoCoverSuccess(bean)
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }
    /*设置用户封面*/
    fun getuseVideoCover(videoCall:RequestUserInfo){
        Log.i("matchpre",videoCall.toString())
        val disposable = model.getuseVideoCover(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                val bean = it as refreshHello
                mView?.let {
                    Log.i("matchpre",bean.toString())
                    mView?.getuseVideoCoverSuccess(bean)
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }

    /*取消快速匹配*/
    fun getcancelQuickMatch(videoCall:Test){
        // Unlike the cover calls, cancel logs neither the request nor the response.
        val disposable = model.getcancelQuickMatch(videoCall)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({
                val bean = it as refreshHello
                mView?.let {
                    mView?.getcancelQuickMatchSuccess(bean)
                }
            },{ e ->
                mView?.let {
                    mView?.showError(0,0,"${e.message}")
                }
            })
        addSubscription(disposable)
    }



}
