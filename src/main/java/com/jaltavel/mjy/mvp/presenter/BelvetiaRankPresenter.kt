/*
 * Fetches four lists (visitors, call records, guard records and a love list) and passes each to
 * the matching success method of a BelvetiaRankContract.View. Apart from the lazily built
 * BelvetiaRankModel, the presenter holds no state, and each subscription is registered through
 * addSubscription. The loading view is a global one, opened on whatever activity
 * BelvetiaZyBaseAgent returns, and is not tied to the attached view.
 */
package com.jaltavel.mjy.mvp.presenter

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaRankModel

import belvetia.app.data.bean.CallRecordList
import belvetia.app.data.bean.GuardRecordList
import belvetia.app.data.bean.GuardRequest
import belvetia.app.data.bean.HomeFollow
import belvetia.app.data.bean.MyLoveList
import belvetia.common.core.bean.visiterList
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaRankContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

/**
 * Each method shows the shared loading view, runs one request with BelvetiaRetryWithDelay, then
 * closes the loading view in either callback. On code 0 it casts data.data to the list type of
 * that call. Any other code goes to showError with the server's code, msgCode and msg.
 */
class BelvetiaRankPresenter : BasePresenter<BelvetiaRankContract.View>() {
    //这里写网络请求等方法

    private val model : BelvetiaRankModel by lazy {
        BelvetiaRankModel()
    }

    fun getvisiterList(userInfoRequest: HomeFollow) {

        // The loading view is closed only inside getMView()?.let, so if the view detaches before a
        // response or error arrives, neither callback closes it.
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.getvisiterList(userInfoRequest) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    if (data.code != 0) {
                        mView.showError(data.code, data.msgCode, data.msg)
                    } else {
                        // data.data is cast to visiterList without a check, so a payload of
                        // another type would throw ClassCastException here.
                        mView.getvisiterListSuccess(data.data as visiterList)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    // A thrown error has no server code, so 0 is passed for both code and msgCode.
                    // Concatenating with the empty string turns a null message into the text null.
                    mView.showError(0,0,""+e.message)
                }

            })

        addSubscription(disposable)
    }
    /**
     * Takes the same HomeFollow request type as getvisiterList but asks the model for call
     * records.
     */
    fun getCallRecordList(homeFollow: HomeFollow) {

        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.getCallRecordList(homeFollow) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    if (data.code != 0) {
                        mView.showError(data.code, data.msgCode, data.msg)
                    } else {
                        mView.getCallRecordListSuccess(data.data as CallRecordList)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    mView.showError(0,0,""+e.message)
                }

            })

        addSubscription(disposable)
    }
    fun getGuardList(guardRequest: GuardRequest) {

        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        // The guard list comes from model.startRequestGuard, although the view callback is named
        // getGuardListSuccess.
        val disposable = model.startRequestGuard(guardRequest ) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    if (data.code != 0) {
                        mView.showError(data.code, data.msgCode, data.msg)
                    } else {
                        mView.getGuardListSuccess(data.data as GuardRecordList)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    mView.showError(0,0,""+e.message)
                }

            })

        addSubscription(disposable)
    }

    /**
     * Takes the same GuardRequest type as getGuardList but loads the love list through
     * model.myLoveListPage.
     */
    fun myLoveListPage(guardRequest: GuardRequest) {

        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.myLoveListPage(guardRequest ) .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ data ->
                getMView()?.let { mView ->
                    if (data.code != 0) {
                        mView.showError(data.code, data.msgCode, data.msg)
                    } else {
                        mView.myLoveListPageSuccess(data.data as MyLoveList)
                    }
                    BelvetiaMyLoadViewManager.close()
                }
            }, { e ->
                getMView()?.let {mView->
                    BelvetiaMyLoadViewManager.close()
                    mView.showError(0,0,""+e.message)
                }

            })

        addSubscription(disposable)
    }

}
