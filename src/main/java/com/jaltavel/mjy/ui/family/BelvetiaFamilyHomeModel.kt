/*
 * Sends the family feature's server requests for the current user and hands each outcome to
 * parseCallback. Every public method follows the same order: read a key from methName, return
 * early if isRequesting says so, return early if the user id is 0 or below, then subscribe the
 * ApiService observable with the scheduler transform and BelvetiaRetryWithDelay, and store the
 * subscription with addDisposable under the same key. The key is the only thing that links the
 * in-flight check, the stored subscription and the parseCallback calls, so all of them must
 * receive the identical string. Most methods take a ready-made request object from the caller; a
 * few build the body here from AppUtils.getUserId(), the cache or CacheData.
 */
package com.jaltavel.mjy.ui.family

import belvetia.app.data.bean.ChangeGroupOwnerReq
import belvetia.app.data.bean.CreateFamilyReq
import belvetia.app.base.bean.BelvetiaFamilyHomeReq
import belvetia.app.data.bean.DrawFamilyChestRewardReq
import belvetia.app.data.bean.FamilyBlacklistReq
import belvetia.app.data.bean.FamilyDynamicListReq
import belvetia.app.data.bean.FamilyEditSettingReq
import belvetia.app.data.bean.FamilyJoinReq
import belvetia.app.data.bean.FamilyMemberListReq
import belvetia.app.data.bean.FamilyRecruitBonusReceiveReq
import belvetia.app.data.bean.FamilyRecruitBonusReq
import belvetia.app.data.bean.InviteFamilyReq
import belvetia.app.data.bean.RemoveBlacklistReq
import belvetia.app.data.bean.SearchFamilyReq
import belvetia.app.data.bean.UserId
import belvetia.invite.panel.bean.invitePanelListReq
import belvetia.bfbcdeba.deaabaab.utils.http.BelvetiaRequestBase
import belvetia.bfbcdeba.deaabaab.utils.http.RetrofitHelper
import belvetia.common.core.utils.http.function.BelvetiaRetryWithDelay
import belvetia.app.common.utils.http.rx.BelvetiaSchedulerUtils

import talnobex.com.zysj.mjy.api.ApiService
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

/**
 * Each method calls methName, isRequesting, addDisposable and parseCallback, none of which are
 * declared in this class.
 */
class BelvetiaFamilyHomeModel : BelvetiaRequestBase() {

    private val tag = "FamilyHomeModel_"

    /**
     * With by lazy, the service is fetched from RetrofitHelper on the first request rather than at
     * construction, and every later call on this object reuses that instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(ApiService::class.java)
    }

    fun familyGuide(source: String, resultBack: BelvetiaRequestDataBack) {
        // The key is read once into a local, so the subscriber lambdas that run later use the same
        // string that isRequesting and addDisposable received.
        val requestMethName = this.methName
        // This check runs before any body is built; when isRequesting returns true, nothing is
        // sent. resultBack is passed only to this call, and parseCallback receives the key but
        // never resultBack.
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A family id held in the shared cache is sent along with the guide request; for example,
        // a cached "f1" becomes the familyId "f1" in BelvetiaFamilyHomeReq.
        val inviteFamilyId = BelvetiaCacheDataUtils.inviteFamilyId
        val realFamilyId = if (isNoEmpty(inviteFamilyId)) {
            // The !! cannot throw only if isNoEmpty returns false for null; if it accepted null,
            // this line would throw.
            inviteFamilyId!!
        } else {
            "" // 如果没有邀请家族ID，则传递空字符串
        }
        // The user id comes from AppUtils, not from the caller.
        val map = BelvetiaFamilyHomeReq(AppUtils.getUserId(), realFamilyId)
        // An id of 0 or below stops here, after isRequesting has already been consulted, and this
        // method makes no call to parseCallback on that path.
        if (map.userId <= 0) {
            return
        }
        // Creating the Retrofit observable sends nothing; the request starts only when subscribe
        // runs below.
        val requestObservable = apiService.familyGuide(map)
        // retryWhen resubscribes the whole upstream, so each retry sends the request again. The
        // error consumer runs only after BelvetiaRetryWithDelay stops retrying and passes the error
        // on.
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //家族首页接口
    fun familyHomePage(familyId: String, resultBack: BelvetiaRequestDataBack) {
        // The in-flight key is read once, as in familyGuide.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Unlike familyGuide, the familyId comes from the caller unchanged and no cache is read;
        // an empty string is sent as it is.
        val map = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if (map.userId <= 0) {
            return
        }
        val requestObservable = apiService.familyHomePage(map)
        // On success, parseCallback gets the result with true as its fifth argument; once retries
        // are exhausted, it gets null and the Throwable, also with true.
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //创建家族接口
    fun createFamily(request: CreateFamilyReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The caller builds CreateFamilyReq, so its userId is whatever the caller set; 0 or below
        // means nothing is sent and no callback is made here.
        if (request.userId <= 0) {
            return
        }
        // The request object is passed on unmodified.
        val requestObservable = apiService.createFamily(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //检测创建家族是否满足条件
    fun checkCreateFamily(resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the user id is read.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The body carries only the current user id from AppUtils.
        val request = UserId(AppUtils.getUserId())
        if (request.userId <= 0) {
            return
        }
        // The result is reported under the same key as the isRequesting check above.
        val requestObservable = apiService.checkCreateFamily(request)
        // The success branch passes false as the fifth parseCallback argument and the error branch
        // passes true. joinFamily, joinFamilyFromInvite, editFamilySettings and getUserFamilyInfo
        // use the same split, while every other method passes true in both branches.
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, false, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)

    }

    //加入家族接口
    fun joinFamily(
        familyId: String,
        type: Int,
        time: Long,
        resultBack: BelvetiaRequestDataBack,
    ) {
        // The key is taken before the join body is built.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // type and time go into FamilyJoinReq unchanged, after the user id and familyId;
        // applyJoinFamily builds an identical body but calls a different endpoint.
        val request = FamilyJoinReq(AppUtils.getUserId(), familyId, type, time)
        if (request.userId <= 0) {
            return
        }
        // The same four values are sent on every retry, because the body is built once before
        // subscribing.
        val requestObservable = apiService.joinFamily(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, false, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //家族邀请接口
    fun joinFamilyFromInvite(familyId: String, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the user id is read.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The familyId comes from the caller; the cached invite id that familyGuide reads is not
        // used here.
        val request = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.userId <= 0) {
            return
        }
        // The success result goes to parseCallback with false, as in joinFamily.
        val requestObservable = apiService.joinFamilyFromInvite(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, false, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //家族设置菜单
    fun familySettingsMenu(familyId: String, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the user id is read.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The body has the same shape as for the home page, leave and dissolve calls; only the
        // endpoint differs.
        val request = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.familySettingsMenu(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * 编辑家族设置
     */
    fun editFamilySettings(request: FamilyEditSettingReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Only the userId of the caller's FamilyEditSettingReq is checked; its other fields are
        // sent as the caller set them.
        if (request.userId <= 0) {
            return
        }
        // The success result is reported with false, as in checkCreateFamily.
        val requestObservable = apiService.editFamilySettings(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, false, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //家族退出接口
    fun leaveFamily(familyId: String, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the user id is read.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The user id comes from AppUtils and the familyId from the caller.
        val request = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.leaveFamily(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Builds the same BelvetiaFamilyHomeReq as leaveFamily and differs only in the endpoint it
     * calls.
     */
    fun dissolveFamily(familyId: String, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // An id of 0 or below from AppUtils stops the call before anything is sent.
        val request = BelvetiaFamilyHomeReq(AppUtils.getUserId(), familyId)
        if (request.userId <= 0) {
            return
        }
        // The observable is subscribed only once per call, apart from the resubscriptions
        // triggered by retryWhen.
        val requestObservable = apiService.dissolveFamily(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //申请加入接口
    fun applyJoinFamily(
        familyId: String,
        type: Int,
        time: Long,
        resultBack: BelvetiaRequestDataBack,
    ) {
        // The key is taken before the join body is built.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        //申请加入接口
        val request = FamilyJoinReq(AppUtils.getUserId(), familyId, type, time)
        // A user id of 0 or below ends the call before applyJoinFamily is reached.
        if (request.userId <= 0) {
            return
        }
        // Unlike joinFamily, the success result here is reported with true.
        val requestObservable = apiService.applyJoinFamily(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //成员列表接口
    fun familyMemberList(request: FamilyMemberListReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A caller-built request with userId 0 or below is dropped silently.
        if (request.userId <= 0) {
            return
        }
        // Any paging or filter fields in the caller's request are sent as they are.
        val requestObservable = apiService.familyMemberList(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * 成员列表接口
     * */
    fun familyMemberListByRole(request: FamilyMemberListReq, resultBack: BelvetiaRequestDataBack) {
        // Takes the same FamilyMemberListReq type as familyMemberList but calls
        // familyMemberListByRole on the service.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // As in familyMemberList, only userId is checked before sending.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true, under this method's own key.
        val requestObservable = apiService.familyMemberListByRole(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)

    }

    //搜索接口
    fun searchFamilyList(request: SearchFamilyReq, resultBack: BelvetiaRequestDataBack) {
        // The keyword is appended to the key, so searches for "ab" and "abc" are checked and
        // stored under different keys, while two searches with the same keyword share one key.
        val requestMethName = this.methName + request.keyword
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Unlike the other methods, there is no userId check here, so the request is sent whatever
        // id it carries.
        val requestObservable = apiService.searchFamilyList(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //查看家族
    fun familyShareInfo(request: BelvetiaFamilyHomeReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The caller supplies the whole BelvetiaFamilyHomeReq, so both ids come from the caller
        // rather than from AppUtils.
        if (request.userId <= 0) {
            return
        }
        // The request is passed to familyShareInfo unmodified.
        val requestObservable = apiService.familyShareInfo(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Passes the caller's InviteFamilyReq unchanged to familyInviteOfApp.
     */
    fun familyInviteOfApp(request: InviteFamilyReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Only the requesting user's id is validated before the call.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.familyInviteOfApp(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Uses the same key, check and subscribe sequence for the invite panel list.
     */
    fun invitePanelList(request: invitePanelListReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns before the observable is created.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.invitePanelList(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //获取用户当前家族信息
    fun getUserFamilyInfo(request: UserId, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The UserId here comes from the caller, whereas checkCreateFamily builds its own from
        // AppUtils.
        if (request.userId <= 0) {
            return
        }
        // The success result is reported with false, as in checkCreateFamily.
        val requestObservable = apiService.getUserFamilyInfo(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, false, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //黑名单
    fun familyBlacklist(request: FamilyBlacklistReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Only userId is checked; the rest of FamilyBlacklistReq is sent as the caller set it.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.familyBlacklist(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    //更换家族族长
    fun changeGroupOwner(request: ChangeGroupOwnerReq, resultBack: BelvetiaRequestDataBack) {
        // The key is taken before the caller's request is inspected.
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // Only the request's userId field is validated here.
        if (request.userId <= 0) {
            return
        }
        // The request is sent unmodified, and both branches report with true.
        val requestObservable = apiService.changeGroupOwner(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Sends the caller's RemoveBlacklistReq after the usual key and userId checks.
     */
    fun removeFamilyBlacklist(request: RemoveBlacklistReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns without sending.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.removeFamilyBlacklist(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Sends the caller's FamilyDynamicListReq after the usual key and userId checks.
     */
    fun familyDynamic(request: FamilyDynamicListReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns without sending.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.familyDynamic(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Sends the caller's FamilyRecruitBonusReq after the usual key and userId checks.
     */
    fun getRedPackageRecruitList(request: FamilyRecruitBonusReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns without sending.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.getRedPackageRecruitList(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Builds its own body, so the caller passes only the result target.
     */
    fun getRedPackageRecruitInlet(resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // The id is read from CacheData.mUserId, while the other methods that build their own body
        // use AppUtils.getUserId(); if the two differ, this request goes out for a different user
        // id than the rest.
        val request = UserId(CacheData.mUserId)
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.getRedPackageRecruitInlet(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Sends the caller's FamilyRecruitBonusReceiveReq after the usual key and userId checks.
     */
    fun getRedPackageRecruitDetail(request: FamilyRecruitBonusReceiveReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns without sending.
        if (request.userId <= 0) {
            return
        }
        // Both branches report with true.
        val requestObservable = apiService.getRedPackageRecruitDetail(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }

    /**
     * Sends the caller's DrawFamilyChestRewardReq after the usual key and userId checks.
     */
    fun drawActiveReward(request: DrawFamilyChestRewardReq, resultBack: BelvetiaRequestDataBack) {
        val requestMethName = this.methName
        if (isRequesting(requestMethName, resultBack)) {
            return
        }
        // A userId of 0 or below returns without sending.
        if (request.userId <= 0) {
            return
        }
        // A failed attempt is resubscribed by BelvetiaRetryWithDelay, so the draw request can be
        // sent again before the error reaches parseCallback.
        val requestObservable = apiService.drawActiveReward(request)
        addDisposable(requestObservable
            .compose(BelvetiaSchedulerUtils.ioToMain())
            .retryWhen(BelvetiaRetryWithDelay())
            .subscribe({ result ->
                parseCallback(result, requestMethName, null, 0, true, null)
            },
                { error: Throwable ->
                    parseCallback(null, requestMethName, null, 0, true, error)
                }), requestMethName)
    }
}
