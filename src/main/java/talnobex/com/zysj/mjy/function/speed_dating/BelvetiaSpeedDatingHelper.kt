/*
 * Coordinates the speed-dating video call flow: it shows the incoming-call dialog or answer screen
 * for an invitation, starts the call screen and sends acceptance on a match, and shows the
 * end-of-call dialog. The isSpeedDating flag, set only through setSpeedDating and mirrored into
 * Constants.isVideoIng, gates whether a request for the next match is broadcast. Other screens are
 * reached mostly through EventBus posts, while room config and the call invite id are kept in MMKV
 * as strings. An empty string there means nothing is stored, which is how the getters tell saved
 * values from cleared ones.
 */
package talnobex.com.zysj.mjy.function.speed_dating

import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.jaltavel.mjy.App
import com.jaltavel.mjy.function.speed_dating.dialog.BelvetiaSpeedDatingEndVideoDialog
import com.jaltavel.mjy.function.speed_dating.dialog.BelvetiaSpeedDatingIncomeCallDialog
import com.jaltavel.mjy.ui.activity.AnswerActivity
import com.jaltavel.mjy.ui.activity.CallActivity

import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.SpeedDatingResultData

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaVideoStartEvent
import talnobex.com.zysj.mjy.event.EnterRoom
import talnobex.com.zysj.mjy.function.router.BelvetiaRouterFunction
import talnobex.com.zysj.mjy.function.speed_dating.viewmodel.BelvetiaSpeedDatingViewModel
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.imlib.call.BelvetiaCallInfoBean
import talnobex.belvetia.app.common.event.EventSpeedDatingBoyClose
import talnobex.belvetia.app.common.event.EventSpeedDatingCallNext
import talnobex.belvetia.common.lib.eventbus.BelvetiaEventCallVideoState
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.base.common.utils.BelvetiaGsonHelper
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import org.greenrobot.eventbus.EventBus

object BelvetiaSpeedDatingHelper {

    /**
     * Prefix used for every log line written by this object.
     */
    private var TAG = "SpeedDatingHelper_"

    /**
     * Only setSpeedDating writes this, and handleSpeedDatingCallNext reads it to decide whether to
     * post anything.
     */
    var isSpeedDating = false
        private set
    /**
     * The setter is private and nothing in this object assigns it, so callers always read 15.
     */
    var outTime = 15
        private set

    /**
     * Built on first access, which happens in handleSpeedDatingUserIdGirl, from the app-wide
     * ViewModel provider, so every caller shares one instance.
     */
    private val mGirlSpeedDatingViewModel by lazy {
        BelvetiaArmsUtils.appViewModelProvider()
            .get(BelvetiaSpeedDatingViewModel::class.java)
    }


    //呼叫超时时间（毫秒）
    fun getCallOutTime(index: Int): Int {
        // The index argument is ignored, so every call returns 60000 ms, that is 60 seconds.
        return 60000
    }

    /**
     * 设置是否开始速配通话
     */
    fun setSpeedDating(isVideoIng: Boolean) {
        // Both flags are written together so the global video state and this object's speed-dating
        // state never disagree.
        Constants.isVideoIng = isVideoIng
        isSpeedDating = isVideoIng
    }

    /**
     * 收到速配邀请，弹出来电弹窗
     */
    fun handleSpeedDatingInvite(callBean: BelvetiaCallInfoBean,
                                inviteID: String,
                                inviter: String,
                                groupID: String,
                                inviteeList: List<String>,
                                data: String){
        // The top activity may be null or finishing. The invite then gets no dialog and is dropped
        // without a log beyond the debug lines.
        var activity = ActivityUtils.getTopActivity()
        if(BelvetiaConfigValue.isOpenLog){
            BelvetiaLogUtil.d(TAG,  "当前视频房间状态 parseInvite:9")
        }
        if (!AppUtils.isPageFinish(activity)) {
            if(BelvetiaConfigValue.isOpenLog){
                BelvetiaLogUtil.d(TAG,  "当前视频房间状态 parseInvite:10")
            }
            // A dialog fragment needs supportFragmentManager, so a top activity that is not an
            // AppCompatActivity also shows nothing.
            if (activity is AppCompatActivity) {
                if(BelvetiaConfigValue.isOpenLog){
                    BelvetiaLogUtil.d(TAG,  "当前视频房间状态 parseInvite:11")
                }
                BelvetiaLogUtil.d(TAG,"当前视频房间状态 弹速配弹窗")
                val fragment = BelvetiaSpeedDatingIncomeCallDialog.newInstance(
                    callBean,
                    inviteID,
                    inviter,
                    groupID,
                    inviteeList.toMutableList(),
                    data,"")
                fragment.show(activity.supportFragmentManager, "BelvetiaSpeedDatingIncomeCallDialog")
            }
        }
    }

    /**
     * 收到速配邀请，打开接听页面
     */
    fun handleSpeedDatingStartAnswerActivity(
        activity: AppCompatActivity,
        inviteID: String,
        inviter: String,
        groupID: String,
        mInviteeList: List<String>,
        mData: String,
        callBean: BelvetiaCallInfoBean
    ) {
        // The call layer is prepared and handed the invitation before AnswerActivity starts.
        App.sCall().prepareCallVideo()
        App.sCall().onReceiveNewInvitation(inviteID, inviter, groupID, mInviteeList, mData)
        val intent = Intent(activity, AnswerActivity::class.java)
        intent.putExtra("user_id", inviter)
        intent.putExtra("video_type", callBean.getCallType())
        intent.putExtra("enter_time", System.currentTimeMillis())
        intent.putExtra("gender", CallAgent.getChatUserGender())
        intent.putExtra("fromEnter", "D")
        intent.putExtra("discountType", callBean.getDiscountType())
        intent.putExtra("small_window_type", 0)
        intent.putExtra(Constants.VIDEO_EXTRA_TYPE, callBean.getExtraType())
        activity.startActivity(intent)
        // Passing 0 for both animations makes the answer screen appear with no transition.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * 通知男生关闭速配页面
     */
    fun closeSpeedDatingPageBoy() {
        // Posts only when getMyGender returns 1, and for any other value this is a no-op.
        if (AppUtils.getMyGender() == 1) {
            EventBus.getDefault().post(EventSpeedDatingBoyClose(""))
        }
    }

    /**
     * 速配通话请求下一个
     */
    fun handleSpeedDatingCallNext(source: String) {
        // Outside a speed-dating call the request is silently ignored.
        if (isSpeedDating) {
            val event = EventSpeedDatingCallNext(source)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 速配匹配成功
     */
    fun handleSpeedDatingSuccess(
        inviter: String,
        inviteeID: String,
        groupID: String,
        callInfoBean: BelvetiaCallInfoBean
    ) {
        val activity = ActivityUtils.getTopActivity()
        // If the call or answer screen is already on top, acceptance is sent at once. Otherwise
        // CallActivity is opened first and acceptance follows later.
        if (!AppUtils.isPageFinish(activity)) {
            val currentPage =  AppUtils.getPageName(activity)

            if (TextUtils.equals(currentPage, "CallActivity") ||
                TextUtils.equals(currentPage, "AnswerActivity")
            ) {
                sendAcceptInfo(inviter, inviteeID, groupID)
            } else {
                val intent = Intent(activity, CallActivity::class.java)
                // The avatar and nick extras are set only when saveRoomInfo has stored a config,
                // and otherwise they are absent from the intent.
                val roomInfo = getRoomInfo()
                if (roomInfo != null) {
                    intent.putExtra("user_avatar", roomInfo.getQ())
                    intent.putExtra("user_nick", roomInfo.getP())
                }
                // The string id is converted with AppUtils.toLong because CallActivity receives
                // user_id as a number here.
                intent.putExtra("user_id", AppUtils.toLong(inviteeID))
                intent.putExtra("video_type", 2)
                intent.putExtra("soundnum", 0)
                intent.putExtra("chatsex", CallAgent.getChatUserGender())
                intent.putExtra("orderid", "")
                intent.putExtra("source", "速配")
                intent.putExtra("price", 0)
                intent.putExtra(Constants.VIDEO_EXTRA_TYPE, callInfoBean.getExtraType())
                intent.putExtra("discountType", callInfoBean.getDiscountType())
                activity!!.startActivity(intent)
                activity.overridePendingTransition(0, 0)
                // Acceptance runs 500 ms after startActivity has been issued, not inline as in the
                // branch above.
                BelvetiaZyBaseAgent.HANDLER.postDelayed({ sendAcceptInfo(inviter, inviteeID, groupID) }, 500)
            }
        }
    }

    /**
     * Marks the call as accepted and clears the cached call info, then tells the call layer and
     * stops the ringtone. Its events fire in a fixed order: EnterRoom, the video-start event, then
     * a call state of 1 only when the local user is the invitee.
     */
    private fun sendAcceptInfo(inviter: String, inviteeID: String, groupID: String) {
        EventBus.getDefault().post(EnterRoom())
        CallAgent.hasAccept = true
        CacheData.callInfo = ""
        App.sCall().onInviteeAccepted(inviter, inviteeID, groupID)
        EventBus.getDefault().post(BelvetiaVideoStartEvent(inviteeID, 0, "CallAgent speed"))
        BelvetiaRingToneHelper.getInstance().stop("3")
        if (TextUtils.equals(inviteeID, AppUtils.getUserIdStr())) {
            val event = BelvetiaEventCallVideoState(1)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 结束通话弹窗
     */
    fun showCallEndDialog() {
        // Only for gender 1. The 300 ms delay means the top activity is looked up again when the
        // runnable fires, not when this method is called.
        if (AppUtils.getMyGender() == 1) {
            //男生被挂断弹窗
            BelvetiaZyBaseAgent.HANDLER.postDelayed( {
                val activity = ActivityUtils.getTopActivity()
                if (activity != null) {
                    if (activity is AppCompatActivity && !AppUtils.isPageFinish(activity)) {
                        val roomId = BelvetiaVideoChatHelper.getVideoCallRoomId()
                        // No dialog is shown unless the video helper still reports a non-empty
                        // room id.
                        if (!TextUtils.isEmpty(roomId)) {
                            val dialog =
                                BelvetiaSpeedDatingEndVideoDialog.newInstance(roomId, "")
                            dialog.show(activity.supportFragmentManager, "")
                        }
                    }
                }
            }, 300);
        }
    }


    /**
     * 女生收到userID发起速配通话
     */
    fun handleSpeedDatingUserIdGirl(userIdValue: String?) {
        // Null input is ignored. The JSON is parsed only inside the prepareCall callback, and the
        // status it passes is not used.
        if (userIdValue != null) {
            try {
                BelvetiaVideoChatHelper.prepareCall { status ->
                    var result =
                        BelvetiaGsonHelper.gson!!.fromJson<SpeedDatingResultData>(
                            userIdValue,
                            SpeedDatingResultData::class.java
                        )
                    // A parse that yields null skips the request, so no call is placed.
                    if (result != null) {
                        mGirlSpeedDatingViewModel.requestCallToUserByGirl(result.getUserId(),result.getType())
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * 跳转首页到速配界面
     */
    fun jumpSpeedDatingHome(source: String){
        // Passes source straight to the router, and the speed-dating state here is left unchanged.
        BelvetiaRouterFunction.launchSpeedDatingHomeActivity(source)
    }

    /**
     * 保存速配房间信息
     */
    fun saveRoomInfo(config: RoomConfig?) {
        // A null config stores an empty string, which getRoomInfo treats as no room, so passing
        // null clears the saved room.
        if(config != null){
            //保存视频通话信息
            val roomInfoStr = BelvetiaGsonHelper.gson!!.toJson(config)
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.SPEED_DATING_ROOM_INFO,
                roomInfoStr)
        }else{
            //清空视频通话信息
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.SPEED_DATING_ROOM_INFO, "")
        }
    }

    /**
     * Returns null when the stored string is empty. Otherwise it returns whatever Gson builds from
     * the saved JSON.
     */
    fun getRoomInfo() : RoomConfig? {
        val roomInfo = BelvetiaMMKVCommonUtils.getString(
            BelvetiaMMKVCommonKey.SPEED_DATING_ROOM_INFO,"")
        if(!TextUtils.isEmpty(roomInfo)){
            val roomConfig = BelvetiaGsonHelper.gson!!.fromJson<RoomConfig>(
                roomInfo,
                RoomConfig::class.java)

            return roomConfig
        }
       return null
    }

    /**
     * 保存呼叫 id
     */
    fun saveCallInviteId(inviteId: String?) {
        // Mirrors saveRoomInfo, where null is stored as an empty string to clear the id.
        if(inviteId != null){
            //保存inviteId
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.CALL_INVITE_ID,inviteId)
        }else{
            //清空
            BelvetiaMMKVCommonUtils.putString(
                BelvetiaMMKVCommonKey.CALL_INVITE_ID, "")
        }
    }

    /**
     * 拿呼叫 id
     */
    fun getCallInviteId() : String? {
        // Uses an empty default, so after a clear or before any save this returns "" rather than
        // null, and callers must check emptiness.
        val callInviteId = BelvetiaMMKVCommonUtils.getString(
            BelvetiaMMKVCommonKey.CALL_INVITE_ID,"")
        return callInviteId
    }



}
