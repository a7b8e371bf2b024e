/*
 * Issues the chat page's network calls through RetrofitHelper.service(), one method per endpoint,
 * and every method follows the same steps. A method takes a name from getMethName() and stops if
 * isRequesting reports that name. It then builds or forwards a request body and subscribes to the
 * endpoint, composed with BelvetiaSchedulerUtils.ioToMain() and retried through
 * BelvetiaRetryWithDelay. The success path and the error path both end in parseCallback with that
 * same name, and the subscription is handed to addDisposable under it. That name is therefore what
 * ties the guard, the outcome and the subscription together. Many methods read the local user from
 * AppUtils.getUserId() and the peer from Constants.chatPageUserId at call time instead of taking
 * them as parameters.
 */
package belvetia.im.chat.chatpage

import androidx.annotation.Keep

import belvetia.app.data.bean.AiBreakRequest
import belvetia.app.data.bean.BelvetiaCallOnlineRequest
import belvetia.app.data.bean.LongLongIntRequest
import belvetia.app.data.bean.LongLongRequest
import belvetia.app.data.bean.PriceSettingResult
import belvetia.app.data.bean.QuickGiftRequest
import belvetia.app.data.bean.QuickTipsRequest
import belvetia.app.data.bean.RedPkgTaskRes
import belvetia.app.data.bean.RequestUserInfo
import belvetia.app.data.bean.UserReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import java.util.HashMap
import belvetia.app.base.bean.BelvetiaHttpResult

@Keep
class ChatPageModel : BelvetiaRequestBase(), BelvetiaChatPageModelImpl {
    private val tag = "ChatPageModel_"
    /**
     * Fetches chat page info for friendId through getImPageInfo. The string is first converted
     * with AppUtils.toLong and then sent with the current user id in a QuickTipsRequest.
     */
    override fun loadUserInfo(friendId: String, resultBack: BelvetiaRequestDataBack) {
        var fid = AppUtils.toLong(friendId)
        // Only an exact 0 stops here. This test runs before isRequesting is called, so a zero id
        // never reaches the busy check, and resultBack gets nothing.
        if (fid == 0L) {
            return
        }
        // The value from getMethName() is the key passed to isRequesting, to both parseCallback
        // calls and to addDisposable. All four must get the same value for the guard and the
        // result handling to refer to one request.
        var methName = getMethName()
        // resultBack is passed only here, and neither subscriber lambda refers to it. Any delivery
        // of the outcome to the caller therefore goes through what the base class does with
        // methName.
        if (isRequesting(methName, resultBack)) {
            return
        }
        var request = QuickTipsRequest(AppUtils.getUserId(),fid)
        // retryWhen resubscribes after a failure whenever BelvetiaRetryWithDelay allows it. The
        // error lambda runs only for an error that the retry handler passes on, and it calls
        // parseCallback with a null result and the Throwable as the last argument.
        var disposable = RetrofitHelper.service().getImPageInfo(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        // Hands the subscription to the base class under methName, the same key used by the guard
        // and by parseCallback.
        addDisposable(disposable, methName)
    }

    /**
     * Unlike loadUserInfo, friendId arrives here as a Long. It is sent with the current user id in
     * a UserReq to the priceSetting endpoint.
     */
    override fun priceSetting(friendId: Long, resultBack: BelvetiaRequestDataBack) {
        // Only exactly 0 is rejected. A friendId of -5 passes this check and is sent as it is, and
        // a rejected call returns before the busy check.
        if (friendId == 0L) {
            return
        }
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var req = UserReq(AppUtils.getUserId(),friendId)
        var disposable = RetrofitHelper.service().priceSetting(req)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Forwards the caller's PriceSettingResult unchanged to priceReport. No id check is made here,
     * so whatever the caller built is what gets posted.
     */
    override fun priceReport(request: PriceSettingResult,resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var disposable = RetrofitHelper.service().priceReport(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Asks requestRedPkgTask for the current user and the chat peer. There is no id guard, so
     * whatever AppUtils.toLong makes of Constants.chatPageUserId is sent.
     */
    override fun requestRedPkgTask(resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var req = UserReq(AppUtils.getUserId(),AppUtils.toLong(Constants.chatPageUserId))
        var disposable = RetrofitHelper.service().requestRedPkgTask(req)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Reports progress on task taskId to reportRedPkgTask. Each call with the same methName is
     * subject to the isRequesting guard, so a progress report made while one is pending can be
     * stopped there.
     */
    override fun reportRedPkgTask(taskId:Int,progress: Int,resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        // RedPkgTaskRes takes the two ids first, then progress, then taskId, which is the reverse
        // of this method's own parameter order. Swapping the arguments here would compile, because
        // both are Int.
        var res = RedPkgTaskRes(AppUtils.getUserId(),AppUtils.toLong(Constants.chatPageUserId),progress,taskId)
        var disposable = RetrofitHelper.service().reportRedPkgTask(res)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Builds a RequestUserInfo from the same two ids used elsewhere and calls requestGiftList. The
     * interface method name and the endpoint name differ.
     */
    override fun requestGiftInfo(resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var info = RequestUserInfo(AppUtils.getUserId(),AppUtils.toLong(Constants.chatPageUserId))
        var disposable = RetrofitHelper.service().requestGiftList(info)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Posts a UserReq built by the caller to getC2cCommonInfo. It is not part of
     * BelvetiaChatPageModelImpl.
     */
    fun getC2cCommonInfo(request: UserReq, resultBack: BelvetiaRequestDataBack){
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        // This check comes after isRequesting, the reverse of loadUserInfo where the id test comes
        // first. A request whose a is zero or negative returns here without reaching
        // parseCallback.
        if (request.a <= 0){
            return;
        }
        // The success path passes false as parseCallback's fifth argument, while the error path
        // passes true. sendQuicklyGift, applyAiContentToken and getAiContentByToken share this
        // split, and every other method passes true on both paths.
        var disposable = RetrofitHelper.service().getC2cCommonInfo(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    false,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Sends the caller's QuickGiftRequest to sendQuicklyGift. A request whose a is zero or
     * negative is dropped, and that check happens only after the busy check.
     */
    fun sendQuicklyGift(request: QuickGiftRequest, resultBack: BelvetiaRequestDataBack){
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        if (request.a <= 0){
            return;
        }
        var disposable = RetrofitHelper.service().sendQuicklyGift(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    false,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }
    /**
     * Has the same shape and guard order as getC2cCommonInfo but calls getImPageInfoTipsContent.
     * It passes true to parseCallback on success as well as on error.
     */
    fun getImPageInfoTipsContent(request: UserReq, resultBack: BelvetiaRequestDataBack){
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        if (request.a <= 0){
            return;
        }
        var disposable = RetrofitHelper.service().getImPageInfoTipsContent(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Calls videoShow for the current user and the peer taken from Constants.chatPageUserId.
     */
    override fun requestVideoShow(resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var req = LongLongRequest(AppUtils.getUserId(),AppUtils.toLong(Constants.chatPageUserId))
        // Both a and b must be positive or nothing is sent. The request object is built before
        // this test, so getUserId and the constant are read even when the call is then dropped.
        if ( req.a <= 0 || req.b <= 0){
            return;
        }
        var disposable = RetrofitHelper.service().videoShow(req)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Calls getIncomeDiamondTaskInfo. The interface method name and the endpoint name differ.
     */
    override fun getInfoDiamondTaskInfo(resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var req = UserReq(AppUtils.getUserId(),AppUtils.toLong(Constants.chatPageUserId))
        // Uses the same two-field guard as requestVideoShow: a zero or negative value in either a
        // or b ends the call with no parseCallback and no subscription.
        if ( req.a <= 0 || req.b <= 0){
            return;
        }
        var disposable = RetrofitHelper.service().getIncomeDiamondTaskInfo(req)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Sends type with both ids to reportVerifyInvite, in a LongLongIntRequest.
     */
    override fun reportVerify(type: Int, resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var request = LongLongIntRequest(AppUtils.getUserId(),
            AppUtils.toLong(Constants.chatPageUserId),type)
        // This guard is shaped like the one in requestVideoShow. The type value itself is not
        // checked, so any Int is sent.
        if ( request.a <= 0 || request.b <= 0){
            return;
        }
        var disposable = RetrofitHelper.service().reportVerifyInvite(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Requests a token for sceneType through applyAiContentToken. It builds the same
     * LongLongIntRequest shape as reportVerify, but without the positivity guard, so zero ids are
     * still sent.
     */
    override fun applyAiContentToken(
        sceneType: Int,
        resultBack: BelvetiaRequestDataBack
    ) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var request = LongLongIntRequest(AppUtils.getUserId(),
            AppUtils.toLong(Constants.chatPageUserId),sceneType)

        var disposable = RetrofitHelper.service().applyAiContentToken(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    false,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Sends token, as given by the caller, with the current user id in an AiBreakRequest to
     * getAiContentByToken. No check on token is made here, and this class keeps no token of its
     * own between calls.
     */
    override fun  getAiContentByToken(token: String, resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        var request = AiBreakRequest(AppUtils.getUserId(), token)

        var disposable = RetrofitHelper.service().getAiContentByToken(request)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    false,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * Calls summonOnlinePage without reading AppUtils or Constants, so it does not depend on which
     * chat peer is current.
     */
    override fun summonOnlinePage(resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        // The map is created empty and never filled, so the request body carries no entries.
        val map = HashMap<String?, Any?>()

        var disposable = RetrofitHelper.service().summonOnlinePage(map)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }

    /**
     * timeMinutes is nullable and goes into BelvetiaCallOnlineRequest as it is, null included. No
     * range check is applied.
     */
    override fun requestCallOnline(timeMinutes:Int?, resultBack: BelvetiaRequestDataBack) {
        var methName = getMethName()
        if (isRequesting(methName, resultBack)){
            return
        }
        // Only the peer id goes into this request. Unlike most methods here, AppUtils.getUserId()
        // is not read, and there is no id guard.
        var call = BelvetiaCallOnlineRequest(AppUtils.toLong(Constants.chatPageUserId),timeMinutes)


        // The endpoint is summonOnlineOpen. Result handling matches summonOnlinePage, with true
        // passed to parseCallback on both the success and the error path.
        var disposable = RetrofitHelper.service().summonOnlineOpen(call)
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result: BelvetiaHttpResult<*>? ->
                parseCallback(
                    result,
                    methName,
                    null,
                    0,
                    true,
                    null
                )
            }) { e: Throwable? ->
                parseCallback(
                    null,
                    methName,
                    null,
                    0,
                    true,
                    e
                )
            }
        addDisposable(disposable, methName)
    }
}
