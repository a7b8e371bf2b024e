/*
 * Sends seven guide-dialog requests to ApiService, all built the same way. A name from getMethName
 * is checked with isRequesting so that a repeat call can be skipped. A request carrying the
 * current user id or a caller-supplied one must have a positive userId. The call then runs through
 * ioToMain and BelvetiaRetryWithDelay. Results and final errors both go to parseCallback with that
 * method name, and addDisposable registers each subscription under the same name. The only state
 * the methods share is the lazily built apiService.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.AwardUserNewGuideReq
import belvetia.app.data.bean.BindWeiChatReq
import belvetia.app.data.bean.RewardCashRedReq
import belvetia.app.data.bean.TaskInfoRequest
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserReq
import belvetia.app.data.bean.WindowInfoReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaGuideDialogModel : BelvetiaRequestBase() {

    private val tag = "BannerListModel_"

    /**
     * Built on first access and then reused by every method of this instance, and Kotlin's default
     * lazy initializes it only once even if two threads reach it together.
     */
    private val apiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Claims the cash red package packageId for the user from AppUtils.getUserId(), and packageId
     * itself is not checked. resultBack is handed only to isRequesting, and a true answer there
     * ends the call before any request is built.
     */
    fun rewardCashRedPackage(packageId: Long, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val request = RewardCashRedReq(AppUtils.getUserId(), packageId)
        // For example, getUserId() returning 0 makes 0 <= 0 true, so the method returns here,
        // nothing is sent and parseCallback is never reached.
        if (request.userId <= 0) {
            return
        }
        // retryWhen sits before subscribe, so the error branch sees a throwable only after
        // BelvetiaRetryWithDelay stops retrying. Both branches pass the same flags, and exactly one
        // of result and throwable is non-null. The disposable is registered under methName.
        addDisposable(
            apiService.rewardCashRedPackage(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    /**
     * Binds the code in wxCode to the current user, and the code string is forwarded to the
     * request without any check.
     */
    fun bindWeiChat(wxCode: String, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val request = BindWeiChatReq(AppUtils.getUserId(), wxCode)
        if (request.userId <= 0) {
            return
        }
        // retryWhen resubscribes to everything above it, so each retry repeats the bindWeiChat
        // network call itself, not just the scheduling step.
        addDisposable(
            apiService.bindWeiChat(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    /**
     * Unlike the methods that build their own request, this one, awardUserNewGuide and
     * sendTaskResult take a ready request from the caller and check only its userId field,
     * whatever id the caller put there.
     */
    fun getWindowInfo(request: WindowInfoReq, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        addDisposable(
            apiService.getWindowInfo(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    /**
     * Forwards the caller's guide reward request, and a request.userId of zero or below drops it
     * without any parseCallback.
     */
    fun awardUserNewGuide(
        request: AwardUserNewGuideReq, resultBack: BelvetiaRequestDataBack
    ) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        addDisposable(
            apiService.awardUserNewGuide(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    /**
     * The tips window request carries nothing but the current user id, wrapped in UserId.
     */
    fun getNewUserTaskTipsWindow(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        val request = UserId(AppUtils.getUserId())
        if (request.userId <= 0) {
            return
        }
        addDisposable(
            apiService.getNewUserTaskTipsWindow(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    /**
     * The isRequesting check runs before the user id check, so a call made while isRequesting
     * reports true returns even when request.userId is valid.
     */
    fun sendTaskResult(request: TaskInfoRequest, resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        if (request.userId <= 0) {
            return
        }
        addDisposable(
            apiService.sendTaskResult(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

    fun getC2cCommonInfo(resultBack: BelvetiaRequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) {
            return
        }
        // UserReq is given AppUtils.getUserId() for both of its arguments, and only its userId
        // field is checked below.
        val request = UserReq(AppUtils.getUserId(), AppUtils.getUserId())
        if (request.userId <= 0) {
            return
        }
        addDisposable(
            apiService.getC2cCommonInfo(request)
                .compose(BelvetiaSchedulerUtils.ioToMain())
                .retryWhen(BelvetiaRetryWithDelay())
                .subscribe({ result ->
                    parseCallback(
                        result, methName, null, 0, true, null
                    )
                }, { throwable ->
                    parseCallback(
                        null, methName, null, 0, true, throwable
                    )
                }), methName
        )
    }

}
