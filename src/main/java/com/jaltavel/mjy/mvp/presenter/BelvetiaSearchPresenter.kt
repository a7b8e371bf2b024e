/*
 * Runs a user search and hands the resulting list to the attached view. The request is logged,
 * retried through BelvetiaRetryWithDelay, split on the response code, and its disposable
 * registered with the base presenter, with a loading view open for the whole call.
 */
package com.jaltavel.mjy.mvp.presenter

import android.util.Log

import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaSearchModel

import belvetia.app.data.bean.HomeSearch
import belvetia.app.data.bean.HomeSearchList
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaSearchContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaSearchPresenter : BasePresenter<BelvetiaSearchContract.View>() {
    private val model: BelvetiaSearchModel by lazy { BelvetiaSearchModel() }

    fun getSearchUserList(homeSearch: HomeSearch){
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        Log.i("getSearchUserList",homeSearch.toString())
        val disposable = model.getSearchUserList(homeSearch)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ baseBean ->
                mView?.apply {
                    Log.i("getSearchUserList",baseBean.toString())
                    if (baseBean.code != 0) {
                        showError(baseBean.code, baseBean.msgCode, baseBean.msg)
                    } else {
                        // This is reached only for code 0, and the data must be a HomeSearchList
                        // or the cast fails.
                        getSearchUserListSuccess(baseBean.data as HomeSearchList)
                    }
                    // The loading view closes only after the view callback returns, so it stays up
                    // while results are delivered.
                    BelvetiaMyLoadViewManager.close()
                }
            }, { t ->
                mView?.apply {
                    BelvetiaMyLoadViewManager.close()
                    // A null throwable message arrives as the text "null" because of the string
                    // concatenation.
                    showError(0,0,""+t.message)
                }
            })
        addSubscription(disposable)

    }
}
