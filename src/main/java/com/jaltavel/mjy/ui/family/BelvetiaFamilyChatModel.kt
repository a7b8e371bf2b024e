/*
 * Wraps the family endpoints of ApiService as fire-and-forget request methods whose results flow
 * back through the BelvetiaRequestBase helpers. Every method follows the same sequence. It takes
 * methName as a key and stops early when isRequesting reports true for that key and callback. It
 * drops input whose checked id is not positive. Otherwise it subscribes to the API call with
 * io-to-main scheduling and delayed retry, routes success and error into parseCallback under the
 * key, and registers the Disposable with addDisposable. resultBack is handed only to isRequesting,
 * so any delivery to it happens inside the base class via that key.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.AuditJoinFamilyReq
import belvetia.app.base.bean.BelvetiaFamilyHomeReq
import belvetia.app.data.bean.FamilyGameJoinReq
import belvetia.app.data.bean.FamilyImPageInfoReq
import belvetia.app.data.bean.FamilyUserDataInfoReq
import belvetia.app.data.bean.FamilyWishGiftInfoReq
import belvetia.app.data.bean.ForbidFamilyReq
import belvetia.app.data.bean.GiveFamilyGiftReq
import belvetia.app.data.bean.JoinFamilyApplyListReq
import belvetia.app.data.bean.OutFamilyReq
import belvetia.app.data.bean.SetRoleReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

class BelvetiaFamilyChatModel : BelvetiaRequestBase() {
    private val tag = "FamilyChatModel_"

    /**
     * Built on first use by whichever request method runs first. Kotlin's default lazy is
     * synchronized, so one instance is shared by all methods afterwards.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    /**
     * Builds its own request from the current user id plus the given familyId, unlike most
     * methods, which receive a prebuilt request.
     */
    fun getFamilyGiftList(familyId: String, resultBack: BelvetiaRequestDataBack) {
        // Read once into a local so isRequesting, both subscribe lambdas and addDisposable all use
        // the same key, even though the lambdas run later on the main thread.
        val meth = methName
        // The busy check comes before validation and before any request object is built, so a
        // rejected call costs nothing beyond this lookup.
        if (isRequesting(meth, resultBack)) return
        val familyHomeReq = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        // If AppUtils.getUserId() yields 0, for example, the method returns here. Nothing is sent
        // and parseCallback is never called from this method.
        if(familyHomeReq.userId <= 0) return
        // retryWhen wraps the whole composed chain, so a failure re-issues the call from the
        // start. The error lambda runs only once BelvetiaRetryWithDelay stops retrying.
        val disposable = apiService.getFamilyGiftList(familyHomeReq)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        // Registered after subscribe has already started the chain, under the same key used for
        // isRequesting and parseCallback.
        addDisposable(disposable, meth)
    }

    /**
     * The request arrives fully built from the caller.
     */
    fun giveFamilyGift(request: GiveFamilyGiftReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        // Guards on giftId rather than userId, so a request with giftId 0 is dropped even when its
        // user id is valid.
        if (request.giftId <= 0) return
        val disposable = apiService.giveFamilyGift(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Same construction and user-id guard as getFamilyGiftList, with the request sent to
     * executeFamilySign instead.
     */
    fun executeFamilySign(familyId: String, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        val familyHomeReq = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if(familyHomeReq.userId <= 0) return
        val disposable = apiService.executeFamilySign(familyHomeReq)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * The success branch omits isShowError, so it uses parseCallback's default for that parameter.
     * Failures still pass isShowError = true.
     */
    fun auditJoinFamilyApply(request: AuditJoinFamilyReq,resultBack: BelvetiaRequestDataBack){
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.auditJoinFamilyApply(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth) },
                { error -> parseCallback(null, meth, error = error,isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Like auditJoinFamilyApply, only the error path sets isShowError explicitly. The success
     * result goes through parseCallback with its default.
     */
    fun joinFamilyApplyList(
        request: JoinFamilyApplyListReq,
        resultBack: BelvetiaRequestDataBack
    ) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.joinFamilyApplyList(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Sends the caller's FamilyUserDataInfoReq as is after the user-id check. Both success and
     * error pass isShowError = true.
     */
    fun getFamilyUserDataInfo(
        request: FamilyUserDataInfoReq,
        resultBack: BelvetiaRequestDataBack
    ) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.getFamilyUserDataInfo(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Takes the same FamilyImPageInfoReq type that grabFamilyRedPackage uses, but sends it to
     * getFamilyOnlineList.
     */
    fun getFamilyOnlineList(request: FamilyImPageInfoReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.getFamilyOnlineList(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Like every method from auditJoinFamilyApply on, this validates only request.userId and
     * leaves the request's other fields to the server.
     */
    fun forbidSendMsg(request: ForbidFamilyReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.forbidSendMsg(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Same user-id guard and error display settings as forbidSendMsg, with the request sent to
     * kickOut.
     */
    fun kickOut(request: OutFamilyReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.kickOut(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Passes SetRoleReq through unchanged after the user-id check, with isShowError set on both
     * callbacks.
     */
    fun setRole(request: SetRoleReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.setRole(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * The method name differs from the endpoint it calls, getFamilyWishGiftInfo. The success
     * callback leaves isShowError at its default.
     */
    fun requestWishGiftInfo(request: FamilyWishGiftInfoReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.getFamilyWishGiftInfo(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Shares GiveFamilyGiftReq with giveFamilyGift but checks userId instead of giftId. A request
     * with giftId 0 and userId 5 passes this check and reaches returnGiveFamilyGiftCheck, while
     * giveFamilyGift would drop it.
     */
    fun requestGiveFamilyGiftCheck(request: GiveFamilyGiftReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.returnGiveFamilyGiftCheck(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Reuses FamilyImPageInfoReq, the same request type as getFamilyOnlineList, and shows errors
     * on both the success and failure paths.
     */
    fun grabFamilyRedPackage(request: FamilyImPageInfoReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.grabFamilyRedPackage(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth, isShowError = true) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }

    /**
     * Sends the request to the gameJoin endpoint. As with the other request* methods, success
     * leaves isShowError at its default and only errors force it on.
     */
    fun requestJoinFamilyGame(request: FamilyGameJoinReq, resultBack: BelvetiaRequestDataBack) {
        val meth = methName
        if (isRequesting(meth, resultBack)) return
        if (request.userId <= 0) return
        val disposable = apiService.gameJoin(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe(
                { result -> parseCallback(result, meth) },
                { error -> parseCallback(null, meth, error = error, isShowError = true) }
            )
        addDisposable(disposable, meth)
    }
}
