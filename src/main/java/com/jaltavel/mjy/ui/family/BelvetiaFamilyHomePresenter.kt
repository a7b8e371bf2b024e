/*
 * Presents the family feature: each public method turns a user action or screen request into a
 * call on a lazily created model, and hands it a callback that decides what to do with the server
 * reply. Replies go to one of two places. Some go to the optional view, through `view?.`. Others
 * go to a callback supplied by the caller, wrapped in a named callback class. Some flows also
 * navigate through whichever activity is on top. The methods share cached state: the current user
 * id and sex from CacheData, and the pending invite family id from BelvetiaCacheDataUtils.
 * `onDestroy` should be called when the owner goes away so the model can release its work.
 */
package com.jaltavel.mjy.ui.family

import android.app.Activity

import com.jaltavel.mjy.ui.activity.HomePage

import belvetia.app.data.bean.ChangeGroupOwnerReq
import belvetia.app.data.bean.CheckCreateFamilyRepo
import belvetia.app.data.bean.CreateFamilyReq
import belvetia.app.base.bean.BelvetiaFamilyHomeReq
import belvetia.app.data.bean.DrawFamilyChestRewardReq
import belvetia.app.data.bean.FamilyBlacklistReq
import belvetia.app.data.bean.FamilyDynamicListReq
import belvetia.app.data.bean.FamilyEditSettingReq
import belvetia.app.data.bean.FamilyHomeRepo
import belvetia.app.data.bean.FamilyMemberListReq
import belvetia.app.data.bean.FamilyRecruitBonusReceiveReq
import belvetia.app.data.bean.FamilyRecruitBonusReq
import belvetia.app.data.bean.FamilySettingRepo
import belvetia.app.data.bean.InviteFamilyReq
import belvetia.app.data.bean.RemoveBlacklistReq
import belvetia.app.data.bean.SearchFamilyReq
import belvetia.app.data.bean.UserId
import belvetia.base.common.bean.invitePanelListBean
import belvetia.invite.panel.bean.invitePanelListReq
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.callback.CallbackIntString
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.belvetia.app.common.event.EventFamilyStatus
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaCacheDataUtils
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus

/**
 * The view is nullable and defaults to null, so a presenter built without one still sends
 * requests, but the results meant for the view are dropped silently.
 */
class BelvetiaFamilyHomePresenter(val view: BelvetiaFamilyHomeView? = null) {
    private val model by lazy { BelvetiaFamilyHomeModel() }
    private val TAG = "FamilyHomePresenter_"
    /**
     * Reports a pv and uv pair of events for a join-button click. The pair is chosen by
     * `CacheData.mSex` and by whether `name` contains a level keyword, ignoring case. For example,
     * with mSex=1 and a name containing 财富等级, the male melicaifu pair is sent. With mSex=0 and the
     * same name, the female glysq pair is sent, because the female branch tests for 魅力等级 instead.
     */
    fun joinDot(name:String) {
        if (CacheData.mSex != 0) {//男
            if (name.contains("财富等级",true)){
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_melicaifuTK_joinBT_male_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_melicaifuTK_joinBT_male_uv.eventID)
            }else{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_glysqTK_joinBT_male_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_glysqTK_joinBT_male_uv.eventID)
            }
        } else {//女
            if (name.contains("魅力等级",true)){
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_melicaifuTK_joinBT_female_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_melicaifuTK_joinBT_female_uv.eventID)
            }else{
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_glysqTK_joinBT_female_pv.eventID)
                BelvetiaServerReportUtil.getInstance().setReportEvent(BelvetiaEventReportEm.click_jzgcPage_glysqTK_joinBT_female_uv.eventID)
            }
        }
    }

    fun joinFamily(familyId: String, requireConfirm: Boolean = false, type: Int = 0){//邀请
        val joinFamilyId = BelvetiaCacheDataUtils.inviteFamilyId
        // The invite path is taken only when a cached invite id exists and matches `familyId`
        // ignoring case. For example, cached "AB12" and argument "ab12" take the invite path. In
        // that case `requireConfirm` and `type` are not used.
        if (isNoEmpty(joinFamilyId) && joinFamilyId.equals(familyId, true)) {
            joinFamilyFromInvite(familyId)
        } else {
            joinFamilyReq(familyId, type = type, requireConfirm = requireConfirm)
        }
    }

    /**
     * Every argument, plus this presenter, is handed to JoinFamilyReqCallback so it can act on the
     * reply with the full context. `userId` stays 0 except on the 1v1 path, which passes the
     * friend's id.
     */
    private fun joinFamilyReq(familyId: String, fromInvite: Boolean = false, type: Int = 0, userId:Long = 0L, requireConfirm: Boolean = false){
        model.joinFamily(familyId,type,userId,JoinFamilyReqCallback(fromInvite, requireConfirm, this, familyId, type, userId))
    }

    fun joinFamilyFromInvite(familyId: String) {
        // Uses a separate model call and callback from the ordinary join, and passes no type, user
        // id or confirm flag.
        model.joinFamilyFromInvite(familyId, JoinFamilyFromInviteCallback())
    }

    fun familyHomePage(familyId: String) {
        model.familyHomePage(familyId, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, errorMessage: String?, code: Int, totalCount: Int?, timestamp: Any?, flag: Int) {
                // A reply with null data, or any failure, produces no view update. The cast throws
                // if the model delivers a different type.
                if (data != null) {
                    val familyHomeRepo = data as FamilyHomeRepo
                    view?.familyHomeSuccess(familyHomeRepo)
                }
            }

            override fun onFail(errorMessage: String?, code: Int, timestamp: Any?, flag: Int) {
            }
        })
    }

    fun checkCreateFamily() {
        model.checkCreateFamily(object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, errorMessage: String?, code: Int, totalCount: Int?, timestamp: Any?, flag: Int) {
                //0 = 正常创建
                when (code) {
                    0 -> {
                        BelvetiaMFGT.gotoCreateFamilyActivity(ActivityUtils.getTopActivity())
                    }
                    20 -> {
                        if (data != null) {
                            val checkCreateFamilyRepo = data as CheckCreateFamilyRepo
                            // The `!!` throws if no activity is on top when the reply arrives.
                            FamilyDialog().recommendCreateFamilyDialog(ActivityUtils.getTopActivity()!!, checkCreateFamilyRepo.d, this@BelvetiaFamilyHomePresenter, message, null)
                        }
                    }
                    else -> {
                        BelvetiaSettingUtil.errorCode(code, ActivityUtils.getTopActivity(), message)
                    }
                }
            }

            override fun onFail(errorMessage: String?, code: Int, timestamp: Any?, flag: Int) {
                // A failure is shown as a toast only when it carries a message. Otherwise it is
                // ignored.
                if (errorMessage != null) {
                    ToastUtil.showToast(errorMessage)
                }
            }
        })
    }

    fun createFamily(request: CreateFamilyReq, activity: Activity?) {
        // The activity is handed to the callback, which handles the create result.
        model.createFamily(request, FamilyHomeCreateFamilyCallback(activity))
    }

    fun familySettingsMenu(familyId: String) {
        model.familySettingsMenu(familyId, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, errorMessage: String?, code: Int, totalCount: Int?, timestamp: Any?, flag: Int) {
                if (data != null) {
                    val familySettingRepo = data as FamilySettingRepo
                    view?.familySettingsSuccess(familySettingRepo)
                }
            }

            override fun onFail(errorMessage: String?, code: Int, timestamp: Any?, flag: Int) {
            }
        })
    }

    fun editFamilySettings(req: FamilyEditSettingReq, callBackIntString: CallbackIntString?) {
        model.editFamilySettings(req, FamilyHomeEditFamilySettingsCallback(callBackIntString))
    }

    fun leaveFamily(familyId: String) {
        model.leaveFamily(familyId, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, errorMessage: String?, code: Int, totalCount: Int?, timestamp: Any?, flag: Int) {
                // The status event with value 0 and the success toast depend only on a non-null
                // message. Navigation depends only on code 0. A code-0 reply with a null message
                // therefore navigates home without posting the event.
                if (message != null) {
                    EventBus.getDefault().post(EventFamilyStatus(0))
                    BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                }
                if (code == 0) {
                    gotoHomeChatTab()
                }
            }

            override fun onFail(errorMessage: String?, code: Int, timestamp: Any?, flag: Int) {
            }
        })
    }

    fun dissolveFamily(familyId: String) {
        // Follows the same message and code rules as leaveFamily, but posts no EventFamilyStatus.
        model.dissolveFamily(familyId, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, errorMessage: String?, code: Int, totalCount: Int?, timestamp: Any?, flag: Int) {
                if (message != null) {
                    BelvetiaSettingUtil.successCode(ActivityUtils.getTopActivity(), message)
                }
                if (code == 0) {
                    gotoHomeChatTab()
                }
            }

            override fun onFail(errorMessage: String?, code: Int, timestamp: Any?, flag: Int) {
            }
        })
    }

    fun applyJoinFamily(familyId: String, type: Int, userId: Long) {
        model.applyJoinFamily(familyId, type, userId, FamilyHomeApplyJoinFamilyCallback())
    }

    fun drawActiveReward(familyId: String, chestId: String, callBackAny: BelvetiaCallBackAny) {
        // The request combines the cached current user id with the chest id.
        val drawFamilyChestRewardRequest = DrawFamilyChestRewardReq(CacheData.mUserId, chestId)
        model.drawActiveReward(drawFamilyChestRewardRequest, FamilyHomeDrawActiveRewardCallback(callBackAny))
    }

    fun familyMemberList(req: FamilyMemberListReq, callBackAny: BelvetiaCallBackAny?) {
        model.familyMemberList(req, FamilyHomeFamilyMemberListCallback(callBackAny))
    }

    fun familyMemberListByRole(req: FamilyMemberListReq, callBackAny: BelvetiaCallBackAny?) {
        // Differs from familyMemberList only in the model call and callback used, so the role
        // filtering happens below this presenter.
        model.familyMemberListByRole(req, FamilyHomeFamilyMemberListByRoleCallback(callBackAny))
    }

    /**
     * When the top activity is not HomePage, starts HomePage and finishes the current screen. If
     * there is no top activity, the null check passes and the `!!` throws. The chat-tab event is
     * sent in every case, so an already-open HomePage switches to the chat tab.
     */
    fun gotoHomeChatTab() {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity !is HomePage) {
            BelvetiaMFGT.gotoHomeActivity(topActivity!!)
            topActivity.finish()
        }
        AppUtils.sendBottomTabEvent(BelvetiaHomePageIndex.CHAT)
    }

    fun familyGuide(source: String, callBackAny: BelvetiaCallBackAny?) {
        model.familyGuide(source, FamilyHomeFamilyGuideCallback(callBackAny))
    }

    fun getUserFamilyInfo(callBackAny: BelvetiaCallBackAny) {
        // The user id here comes from AppUtils, while most other requests read
        // `CacheData.mUserId`.
        val userId = UserId(AppUtils.getUserId())
        model.getUserFamilyInfo(userId, UserFamilyInfoCallback(callBackAny))
    }

    fun familyGuideInvite(homePresenter: BelvetiaFamilyHomePresenter) {
        // Without a cached invite family id nothing is requested. Otherwise the guide request is
        // sent with a fixed source label and the invite-specific callback.
        if (isEmpty(BelvetiaCacheDataUtils.inviteFamilyId)) {
            return
        }
        familyGuide("BelvetiaFamilyHomePresenter", FamilyHomeFamilyGuideInviteCallback())
    }

    fun searchFamilyList(req: SearchFamilyReq, callBackAny: BelvetiaCallBackAny?) {
        model.searchFamilyList(req, SearchFamilyListCallback(callBackAny))
    }

    fun familyShareInfo(familyId: String, callBackAny: BelvetiaCallBackAny?) {
        val request = BelvetiaFamilyHomeReq(CacheData.mUserId, familyId)
        model.familyShareInfo(request, FamilyShareInfoCallback(callBackAny))
    }

    fun familyInviteOfAppList(bean: invitePanelListBean?, callBackAny: BelvetiaCallBackAny?) {
        // A null bean sends nothing. The bean's `a` value is used as the invited user id, and the
        // whole bean goes to the item callback.
        if (bean != null) {
            familyInviteOfApp(bean.a, FamilyHomeFamilyInviteOfAppListItemCallback(callBackAny, bean))
        }
    }

    fun familyInviteOfApp(userId: Long, callBackAny: BelvetiaCallBackAny?) {
        // Pairs the current user, as inviter, with the target user id.
        val request = InviteFamilyReq(CacheData.mUserId, userId)
        model.familyInviteOfApp(request, FamilyHomeFamilyInviteOfAppCallback(callBackAny))
    }

    fun joinFamily1v1(familyId: String, friendId: Long, pre: BelvetiaFamilyHomePresenter) {
        // A result of 0 from the membership check opens the family chat and records the jump under
        // the same source label. Any other value sends a join request with fromInvite=true, type 1
        // and the friend id as user id, with no confirmation step.
        BelvetiaMFGT.checkIsInFamilyChatJoin(familyId) {
            if (it == 0) {
                BelvetiaMFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(), familyId, "私聊页面邀请消息跳转")
                BelvetiaShenCeTrackHelper.jumpToFamilyChat("私聊页面邀请消息跳转")
            } else {
                joinFamilyReq(familyId, true, 1, friendId)
            }
        }
    }

    fun invitePanelListFirst(callBackAny: BelvetiaCallBackAny?) {
        // Requests the first entry of the invite panel list, with the two numeric arguments both
        // set to 1. The callback also receives this presenter.
        invitePanelList(invitePanelListReq(CacheData.mUserId, 1, 1), InvitePanelListFirstCallback(callBackAny, this))
    }

    fun invitePanelList(req : invitePanelListReq, callBackAny: BelvetiaCallBackAny?) {
        // Used directly for later requests and also reached through invitePanelListFirst.
        model.invitePanelList(req, InvitePanelListCallback(callBackAny))
    }

    fun familyBlacklist(req : FamilyBlacklistReq, callBackAny: BelvetiaCallBackAny?) {
        model.familyBlacklist(req, FamilyHomeFamilyBlacklistCallback(callBackAny))
    }

    fun changeGroupOwner(req : ChangeGroupOwnerReq, callBackAny: BelvetiaCallBackAny?) {
        model.changeGroupOwner(req, FamilyHomeChangeGroupOwnerCallback(callBackAny))
    }

    fun removeFamilyBlacklist(req : RemoveBlacklistReq, callBackAny: BelvetiaCallBackAny?) {
        model.removeFamilyBlacklist(req, RemoveFamilyBlacklistCallback(callBackAny))
    }

    fun familyDynamic(req : FamilyDynamicListReq, callBackAny: BelvetiaCallBackAny?) {
        val timestamp = System.currentTimeMillis()
        model.familyDynamic(req,  FamilyHomeFamilyDynamicCallback(callBackAny))
    }

    fun getRedPackageRecruitList(req : FamilyRecruitBonusReq, callBackAny: BelvetiaCallBackAny?) {
        // Each red-packet recruit method only pairs its model call with its own callback, and each
        // one forwards its result to the supplied callBackAny.
        model.getRedPackageRecruitList(req, RedPackageRecruitListCallback(callBackAny))
    }

    fun getRedPackageRecruitInlet(callBackAny: BelvetiaCallBackAny?) {
        model.getRedPackageRecruitInlet(RedPackageRecruitInletCallback(callBackAny))
    }

    fun getRedPackageRecruitDetail(req : FamilyRecruitBonusReceiveReq, callBackAny: BelvetiaCallBackAny?) {
        model.getRedPackageRecruitDetail(req, RedPackageRecruitDetailCallback(callBackAny))
    }

    fun onDestroy() {
        // Reading `model` here creates it if no request has been made yet, so the model's
        // onDestroy runs even for a presenter that never sent a request.
        model?.onDestroy()
    }
}
