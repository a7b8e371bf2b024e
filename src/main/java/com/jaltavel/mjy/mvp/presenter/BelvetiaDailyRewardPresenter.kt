/*
 * Runs three requests: task reward, contact-details update and user auth data upload. Each one
 * first shows a loading view on the activity returned by BelvetiaZyBaseAgent.getActivity() and is
 * retried under BelvetiaRetryWithDelay. When a response arrives, the loader is closed and the
 * response's code selects the route: any nonzero code goes to showError with code, msgCode and
 * msg, and code 0 goes to a success callback specific to that request. An error that outlasts the
 * retries goes to showError with zeros and the exception message. The upload also caches the
 * avatar path on success and makes the clicked view clickable again on failure.
 */
package com.jaltavel.mjy.mvp.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.jaltavel.mjy.base.BasePresenter
import com.jaltavel.mjy.mvp.model.BelvetiaFindModel
import belvetia.app.data.bean.ChangeContactData
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.TaskInfoResponds
import belvetia.app.data.bean.UploadUserAuthData
import belvetia.app.common.bean.refreshHello2
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDailyRewardContract
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaDailyRewardPresenter : BasePresenter<BelvetiaDailyRewardContract.View>() {

    private val model: BelvetiaFindModel by lazy {
        BelvetiaFindModel()
    }

    fun sendTaskReward(request: TaskInfoRequest) {
        // The loader is attached to the agent's current activity, not to an activity passed in by
        // the caller.
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.sendTaskResult(request)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    // The loader is closed before the view check, so it is dismissed even when no
                    // view is attached.
                    BelvetiaMyLoadViewManager.close()
                    mView?.apply {
                        // The code 0 branch casts data to TaskInfoResponds without a check, so a
                        // response carrying another type throws here.
                        if (it.code != 0) showError(it.code, it.msgCode, it.msg)
                        else sendTaskRewardSuccess(it.data as TaskInfoResponds)
                    }
                },
                {
                    BelvetiaMyLoadViewManager.close()
                    mView?.apply {
                        // For an exception with no message, toString on the null value yields the
                        // text "null".
                        showError(0, 0, it.message.toString())
                    }
                }
            )
        addSubscription(disposable)
    }

    fun setContactDetails(context: Activity, changeContactData: ChangeContactData) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.setContactDetails(changeContactData)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    // Here the loader is closed inside mView?.apply, so it closes only while a
                    // view is attached.
                    mView?.apply {
                        BelvetiaMyLoadViewManager.close()
                        if (it.code != 0) showError(it.code, it.msgCode, it.msg)
                        else setContactDetailsSuccess(it.code, it.msg)
                    }
                },
                {
                    mView?.apply {
                        BelvetiaMyLoadViewManager.close()
                        showError(0, 0, it.message.toString())
                    }
                }
            )
        addSubscription(disposable)
    }

    fun uploadUserAuthData(
        context: Activity,
        uploadUserAuthData: UploadUserAuthData,
        clickView: View?,
        iconPath: String
    ) {
        BelvetiaMyLoadViewManager.show(BelvetiaZyBaseAgent.getActivity())
        val disposable = model.uploadUserAuthData(uploadUserAuthData)
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                {
                    it.run {
                        mView?.run {
                            BelvetiaMyLoadViewManager.close()
                            // The avatar path is cached only when the server returns code 0
                            // and the path is non-empty.
                            if (code == 0 && !TextUtils.isEmpty(iconPath)) {
                                // The path is stored before uploadUserAuthDataSuccess runs, so the
                                // callback already sees the cached avatar path.
                                CacheData.mAvatarReview = iconPath
                            }
                            if (code != 0) {
                                // Only the failure paths restore clickability; on success the
                                // view's clickable state is left unchanged.
                                clickView?.isClickable = true
                                showError(code, msgCode, msg)
                            } else uploadUserAuthDataSuccess(
                                code,
                                msg,
                                data as refreshHello2
                            )
                        }
                    }
                },
                {
                    it.run {
                        mView?.run {
                            BelvetiaMyLoadViewManager.close()
                            clickView?.isClickable = true
                            // Concatenating with an empty string turns a null message into the
                            // text "null".
                            showError(0, 0, "" + it.message)

                        }
                    }
                }
            )
        addSubscription(disposable)
    }
}
