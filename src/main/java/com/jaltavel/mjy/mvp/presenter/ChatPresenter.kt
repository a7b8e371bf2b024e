/*
 * Sends a chat screen's requests through ChatModel: IM page info, gifts and IM messages. Each
 * request is retried by BelvetiaRetryWithDelay, and its results reach the attached
 * BelvetiaChatContract.View only while mView is non-null. A successful page-info response also
 * stores the returned tagVersion in BelvetiaCallGame. Every disposable is registered with
 * addSubscription.
 */
package com.jaltavel.mjy.mvp.presenter

import android.text.TextUtils
import android.util.Log

import com.jaltavel.mjy.base.BelvetiaBasePresenter2
import com.jaltavel.mjy.manager.BelvetiaCallGame
import com.jaltavel.mjy.manager.BelvetiaVipCenterManager
import com.jaltavel.mjy.mvp.model.ChatModel

import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.SendGift
import belvetia.common.base.bean.sendImMessageRequest
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay

import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatContract
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class ChatPresenter :
    BelvetiaBasePresenter2<BelvetiaChatContract.View>() {

    /**
     * Built on first use and shared by all three request methods.
     */
    private val model by lazy { ChatModel() }

    /**
     * A non-zero code calls no error method on the view, only hideLoading; hideLoading runs on
     * success, refusal and failure alike.
     */
    fun getImPageInfo(videoCall: QuickTipsRequest) {
        // Failures pass through BelvetiaRetryWithDelay before the error handler is reached.
        val disposable = model.getImPageInfo(videoCall).retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    if (result.code == 0) {
                        // tagVersion is recorded only when data is present, yet
                        // getImPageInfoSuccess below still receives null data.
                        if(result.data!=null){
                            BelvetiaCallGame.setFriendAppVer(result.data!!.tagVersion)
                        }
                        mView.getImPageInfoSuccess(result.data)
                    }
                    mView.hideLoading()
                }
            }, { e ->
                mView?.let { mView ->
                    mView.showError(0, 0, "" + e.message)
                    mView.hideLoading()
                }
            })
        addSubscription(disposable)
    }

    /**
     * Unlike CallPresenter.sendGift, a non-zero code goes to showError2 with only code and msg,
     * leaving msgCode out.
     */
    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        val disposable = model.sendGift(sendGift)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    if (result.code != 0) {
                        mView.showError2(result.code, result.msg)
                    } else {
                        mView.sendGiftSuccess(result.data)
                        if (!TextUtils.isEmpty(result.data?.cancelHideTip)) {
                            BelvetiaVipCenterManager().showCancelHideDialog(
                                BelvetiaZyBaseAgent.getActivity(),
                                result.data?.cancelHideTip!!
                            )
                        }
                    }
                }
            }, { e ->
                mView?.showError(0, 0, "" + e.message)
            })
        addSubscription(disposable)
    }

    fun sendImMessageV2(userVideoInfo: sendImMessageRequest) {
        val disposable = model.sendImMessageV2(userVideoInfo)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                mView?.let { mView ->
                    if (result.code != 0) {
                        // Code 2 goes to showError with code, msgCode and msg. Any other non-zero
                        // code goes to showError2 with msgCode in the code position, so code 5
                        // with msgCode 1001 calls showError2(1001, msg).
                        if (result.code == 2) {

                            mView.showError(result.code, result.msgCode, result.msg)
                        } else {
                            mView.showError2(result.msgCode, result.msg)
                        }
                    } else {
                        // Reached only for code 0; the data is passed on as returned, with no null
                        // check.
                        mView.sendImMessageV2Success(result.data)
                    }
                }
            }, { e ->
                mView?.showError(0, 0, "" + e.message)
            })
        addSubscription(disposable)
    }


}
