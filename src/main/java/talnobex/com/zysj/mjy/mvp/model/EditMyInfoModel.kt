/*
 * Sends the current user's profile requests to the backend: edit details, persona home, user info,
 * web link, received gifts and invite-code binding. Every public method follows one sequence. It
 * gets a name from getMethName, stops if isRequesting reports that name busy, and builds a body
 * from the stored user id. It then subscribes an observable that moves from io to main, retries
 * with delay, and is registered through addDisposable under that name. The callback goes only to
 * isRequesting, while both outcomes reach parseCallback under the same name.
 */
package talnobex.com.zysj.mjy.mvp.model

import belvetia.app.data.bean.BindInviteCodeRequest
import belvetia.app.data.bean.EditUserDetailRequest
import belvetia.app.data.bean.PersonaRequest
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.UserId
import belvetia.app.data.bean.UserInfoRequest
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase as RequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay as RetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils as SchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack as RequestDataBack

//编辑我的资料
class EditMyInfoModel : RequestBase() {
    private val tag = "EditMyInfoModel_"

    /**
     * Built on first access, so RetrofitHelper is not asked for the service until the first
     * request runs.
     */
    private val apiService: ApiService
            by lazy { RetrofitHelper.getApiService(ApiService::class.java) }

    //编辑我的资料，纯文本信息获取
    fun requestEditInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        // Returns without subscribing when isRequesting reports true for this name, so a repeat
        // call cannot start a second parallel request for the same method.
        if (isRequesting(methName, resultBack)) return
        val request = EditUserDetailRequest(AppUtils.getUserId())
        // Because retryWhen follows compose, a failed call is resubscribed with delay. The error
        // lambda runs only after RetryWithDelay stops retrying. Registering under methName ties
        // the subscription to the name that isRequesting checks.
        addDisposable(apiService.getEditDetailInfo(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result -> parseCallback(result, methName, null, 0, true, null) },
                        { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }

    /**
     * 获取个人主页信息
     */
    fun requestPersonaInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // Both arguments are the current user's id.
        val request = PersonaRequest(AppUtils.getUserId(), AppUtils.getUserId())
        addDisposable(apiService.getPersonaHome(request)
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe(
                        { result -> parseCallback(result, methName, null, 0, true, null) },
                        { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }

    //请求个人信息
    fun requestMineUserInfo(resultBack: RequestDataBack) {

        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // The first and third arguments are the current user's id, and the middle one is the
        // constant 0L.
        val request = UserInfoRequest(AppUtils.getUserId(), 0L, AppUtils.getUserId())
        addDisposable(
                apiService.getUserInfo(request)
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe(
                                { result -> parseCallback(result, methName, null, 0, true, null) },
                                { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }


    //获取网页链接
    fun requestHtmlInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // The body wraps only the current user's id.
        val id = UserId(AppUtils.getUserId())
        addDisposable(
                apiService.getHtmlUrl(id)
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe(
                                { result -> parseCallback(result, methName, null, 0, true, null) },
                                { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }

    //获取用户受到的礼物信息
    fun requestGiftInfo(resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // The second id comes from Constants.chatPageUserId through AppUtils.toLong, so this query
        // depends on that shared value being set before the call.
        val info = RequestUserInfo(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId))
        addDisposable(
                RetrofitHelper.service().requestGiftList(info)
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe(
                                { result -> parseCallback(result, methName, null, 0, true, null) },
                                { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }

    fun bindInviteCode(inviteCode: String, resultBack: RequestDataBack) {
        val methName = getMethName()
        if (isRequesting(methName, resultBack)) return
        // The invite code is passed through unchanged, with no check here, so an empty or
        // malformed code is still sent.
        val request = BindInviteCodeRequest(AppUtils.getUserId(), inviteCode)
        addDisposable(
                apiService.bindInviteCode(request)
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe(
                                { result -> parseCallback(result, methName, null, 0, true, null) },
                                { error -> parseCallback(null, methName, null, 0, true, error) }),
                methName
        )
    }

}
