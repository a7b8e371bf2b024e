/*
 * The presenter sends each request object through a model call and subscribes to the result. It
 * then routes the outcome either to the attached view or to a callback the caller passes in.
 * getNextUserList is the only method that uses the view and a loading overlay. The other methods
 * report through RequestCallback or RequestBack with a trailing integer tag, which is 6 for the
 * reset call and 0 for every other call. A nonzero server code and a stream error both end in a
 * failure call, but each uses its own code and message.
 */
package com.jaltavel.mjy.mvp.presenter

import android.app.Activity
import android.util.Log

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaFindModel

import belvetia.app.data.bean.DynamicDeleteRequest
import belvetia.app.data.bean.Perfect
import belvetia.app.data.bean.PersonaRequest
import belvetia.app.data.bean.RecommListRequest
import belvetia.app.data.bean.ResetAccountRequest
import belvetia.app.data.bean.Test
import belvetia.app.data.bean.VersionCheck
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.callback.RequestCallback
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaFindContract
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/**
 * Each request retries through BelvetiaRetryWithDelay and hands its subscription to
 * addSubscription; callbacks receive a response code where 0 means success.
 */
class BelvetiaFindPresenter : BasePresenter<BelvetiaFindContract.View>() {



    /**
     * The model is built on first use and then shared by every request method in this presenter.
     */
    private val model by lazy { BelvetiaFindModel() }


    fun getNextUserList(text: Test) {
        // The overlay opens before the request starts. Both close calls sit inside mView?.run, so
        // the overlay closes only while a view is still attached when the result or error arrives.
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getNextUserList",text.toString())
        val result = model.getNextUserList(text)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    mView?.run {
                        Log.i("getNextUserList",it.toString())
                        // A nonzero code forwards the server's code, msgCode and msg to showError.
                        // A zero code passes only the data field to the success method.
                        if (it.code != 0) {
                            showError(it.code,it.msgCode,it.msg)
                        } else {
                            getNextUserListSuccess(it.data)
                        }
                        BelvetiaMyLoadViewManager.close()
                    }
                },
                {
                    mView?.run {
                        BelvetiaMyLoadViewManager.close()
                        // After retries run out, errors reach the view with code 0 and msgCode 0.
                        // The string template turns a null throwable message into the text "null".
                        showError(0,0,"${it.message}")
                    }
                })
        addSubscription(result)
    }

    fun resetAccount(context : Activity,request: ResetAccountRequest,callback: RequestCallback){
        val result = model.startResetAccount(request)
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe(
                        {
                                if (it.code != 0) {
                                    // The tag 6 is passed on both outcomes, which sets this call
                                    // apart from the others, which pass 0.
                                    callback.onFail(it.msg,it.code,6)
                                } else {
                                    callback.onSuccess(it.data, it.msg,
                                            it.code, 6)
                                }
                            },
                {
                    // Every stream error is reported with one fixed message and code -1, whatever
                    // the throwable says.
                    callback.onFail("注销未知错误",-1, 6)
                })
        addSubscription(result)
    }



    fun getTakeOut( context : Activity,refreshHello : RecommListRequest,callback : RequestCallback) {
        val result = model.getwechatTakeout(refreshHello)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        // Control only reaches this branch with a nonzero code, and the !! on msg
                        // also needs a non-null message. errorCode runs with the caller's Activity
                        // before the callback hears of the failure.
                        BelvetiaSettingUtil.errorCode(it.code!!,context, it.msg!!, false)
                        callback.onFail(it.msg, it.code, 0)
                    } else {
                        // Unlike the other methods, this one hands the whole response object to
                        // onSuccess rather than its data field.
                        callback.onSuccess(it,it.msg,it.code,0)
                    }
                },
                {
                    // A stream error reports code 0, the same value that marks success in
                    // responses. Callers can therefore tell the two apart only by which callback
                    // method fires.
                    callback.onFail("getTakeOut error:"+it.message, 0, 0)
                })
        addSubscription(result)

    }

    /*
     * 上传用户基本信息
     */
    fun uploadUserBaseInfo(perfect: Perfect,callback: RequestBack) {
        // Server failures keep the server's code, while stream errors use -100. This lets a caller
        // tell a rejected upload from a transport failure.
        val result = model.perfectInfo(perfect)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        callback.onFail(it.msg,it.code,0)
                    } else {
                        callback.onSuccess(it.data,it.msg,it.code,0)

                    }
                },
                {
                    callback.onFail("上传用户信息异常："+it.message,-100,0)
                })
        addSubscription(result)
    }


    /**
     * 版本更新
     */
    fun checkVersion(context: Activity,versionCheck: VersionCheck, back: RequestBack) {
        // Like getTakeOut, a nonzero code first goes to errorCode with the given Activity and then
        // to back.onFail.
        val subscriber = model.getVersionInfo(versionCheck)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        BelvetiaSettingUtil.errorCode(it.code!!,context, it.msg!!, false)
                        back.onFail(it.msg,it.code,0)
                    } else {
                        back.onSuccess(it.data,it.msg,it.code,0
                        )

                    }
                },
                {
                    back.onFail("版本校验失败：${it.message}",0,0)
                })
        addSubscription(subscriber)
    }

    /**
     * 删除动态
     */
    fun deleteDynamic(info: DynamicDeleteRequest, back: RequestBack) {
        // Deletion follows the same pattern: the server code passes through on failure, and stream
        // errors are reported with code 0.
        val subscriber = model.deleteDynamic(info)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        back.onFail(it.msg,it.code,0)
                    } else {
                        back.onSuccess(it.data,it.msg,it.code,0
                        )

                    }
                },
                {
                    back.onFail("上传位置信息失败：${it.message}",0,0)
                })
        addSubscription(subscriber)
    }
    /**
     * The request object is passed to the model unchanged, and the response data goes to onSuccess
     * on a zero code.
     */
    fun getOssCfg(info: Test, back: RequestBack) {
        val subscriber = model.getOssCfg(info)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        back.onFail(it.msg,it.code,0)
                    } else {
                        back.onSuccess(it.data ,it.msg,it.code,0
                        )

                    }
                },
                {
                    back.onFail("获取Oss信息异常：${it.message}",0,0)
                })
        addSubscription(subscriber)
    }

    /**
     * Nonzero server codes reach onFail as they are. Errors after retries are reported with code 0
     * and the throwable message added to a fixed prefix.
     */
    fun requestPersonaHome(info: PersonaRequest, back: RequestBack) {
        val subscriber = model.requestPersonaHome(info)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    if (it.code != 0) {
                        back.onFail(it.msg,it.code,0)
                    } else {
                        back.onSuccess(it.data,it.msg,it.code,0
                        )

                    }
                },
                {
                    back.onFail("获取个人主页信息异常xx：${it.message}",0,0)
                })
        addSubscription(subscriber)
    }



}
