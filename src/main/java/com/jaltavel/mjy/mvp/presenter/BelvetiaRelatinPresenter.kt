/*
 * Runs two requests for a relation screen: loading a relation list and removing an entry from a
 * block list. Each method shows a loading view on the current activity, logs its argument, and
 * sends the model's observable through BelvetiaRetryWithDelay. It then registers the disposable
 * with the base presenter. A response code of 0 calls the view's success method, any other code
 * calls showError with the server's code, msgCode and msg, and a thrown error calls showError with
 * zeros and the message.
 */
package com.jaltavel.mjy.mvp.presenter

import android.util.Log

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaRelationModel

import belvetia.app.data.bean.AddBlack
import belvetia.app.data.bean.RelationList
import belvetia.app.data.bean.RelationRequest
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRelationContract
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaSensorsDataUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

class BelvetiaRelatinPresenter : BasePresenter<BelvetiaRelationContract.View>() {
    private val model: BelvetiaRelationModel by lazy { BelvetiaRelationModel() }
    fun getRelationList(relationRequest: RelationRequest){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getRelationList",relationRequest.toString())
        // Errors reach the error callback only after passing through BelvetiaRetryWithDelay.
        val disposable = model.getRelationList(relationRequest)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    Log.i("getRelationList",baseBean.toString())
                    // Only code 0 counts as success. For example, code 1 goes to showError and
                    // skips the list callback, but the loading view still closes below.
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        // The cast expects data to be a RelationList; data of any other type fails
                        // here.
                        getRelationListSuccess(baseBean.data as RelationList)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { t ->
                mView?.apply {
                    BelvetiaMyLoadViewManager.close()
                    // Prepending an empty string turns a null message into the text "null" instead
                    // of passing null.
                    showError(0,0,""+t.message)
                    // This request's failures are also recorded as a custom exception event,
                    // tagged with this path and the throwable's message.
                    BelvetiaSensorsDataUtil.setCustomExceptionNoResult(BelvetiaZyBaseAgent.getApplication(),"core/myFollowList","请求关系列表失败","${t.message}",0)
                }
            })
        addSubscription(disposable)

    }

    fun removeBlackList(addBlack: AddBlack,position:Int){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("removeBlackList",addBlack.toString())
        val disposable = model.removeBlackList(addBlack)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    Log.i("removeBlackList",baseBean.toString())
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        // The server's msg goes to BelvetiaSettingUtil.successCode with the top
                        // activity before the view hears about the removal.
                        BelvetiaSettingUtil.successCode(ActivityUtils.topActivity,baseBean.msg)
                        // position is never sent to the model; it only comes back here, so the
                        // view can match the result to the item it started from.
                        removeBlackListSuccess(position)
                    }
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
