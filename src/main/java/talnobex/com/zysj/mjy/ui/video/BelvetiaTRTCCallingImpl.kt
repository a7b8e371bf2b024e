package talnobex.com.zysj.mjy.ui.video

import android.content.Context
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaVideoStartEvent
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.imlib.call.BelvetiaCallAgentManager
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils

/**
 * 1v1 音视频通话的实现：进出 TRTC 房间、本地摄像头与音频、扬声器切换。
 * 邀请、接听、拒绝、取消与挂断走 IM 信令（数据为 av_call 格式，CallAgent 解析）；对方进出房间
 * （TRTC 的远端进房/离房）以 BelvetiaVideoStartEvent 0 / 2 告诉通话页面；礼物与小游戏结果走 IM 自定义消息。
 */
class BelvetiaTRTCCallingImpl(context: Context) : TRTCCalling() {

    private val trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(context.applicationContext)
    private var roomId: String = ""
    private var otherId: String = ""
    private var inRoom = false
    private var isExit = false
    private var isCloseVoice = false
    private var isCloseVideo = false
    /** The invitation of the current call (sent or received) and its data. */
    private var inviteId = ""
    private var inviteData = ""

    /** A hang-up from the peer of the current call: the peer leaves the room. */
    private val hangupListener = object : V2TIMSignalingListener() {
        override fun onReceiveNewInvitation(inviteID: String, inviter: String, groupID: String, inviteeList: List<String>, data: String) {
            if (inviter == otherId && BelvetiaCallAgentManager.parseCallState(data)?.cmd == "hangup") {
                EventBus.getDefault().post(BelvetiaVideoStartEvent(inviter, 2, "TRTCCalling remote hangup"))
                exit()
            }
        }
    }

    init {
        V2TIMManager.getSignalingManager().addSignalingListener(hangupListener)
    }

    private fun avCall(callType: Int): JSONObject = JSONObject().put("version", 4).put("businessID", "av_call").put("call_type", callType)

    private fun enter(strRoomId: String) {
        if (inRoom && roomId == strRoomId) return
        roomId = strRoomId
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = CacheData.loginAppId.toIntOrNull() ?: 0
        params.userId = CacheData.mUserId.toString()
        params.userSig = CacheData.mSig
        params.strRoomId = strRoomId
        params.role = TRTCCloudDef.TRTCRoleAnchor
        trtcCloud.enterRoom(params, 0)
        if (!isCloseVoice) trtcCloud.startLocalAudio(2)
        inRoom = true
        isExit = false
    }

    private fun exit() {
        otherId = ""
        inviteId = ""
        inviteData = ""
        if (!inRoom) return
        trtcCloud.stopLocalAudio()
        trtcCloud.stopLocalPreview()
        trtcCloud.exitRoom()
        inRoom = false
        isExit = true
        roomId = ""
    }

    override fun startRemoteView(id: String, view: TXCloudVideoView) {
        otherId = id
    }

    override fun stopRemoteView(id: String) {
    }

    override fun openCamera(isFrontCamera: Boolean, view: TXCloudVideoView) {
        if (isCloseVideo) return
        trtcCloud.startLocalPreview(isFrontCamera, view)
    }

    override fun closeCamera() {
        trtcCloud.stopLocalPreview()
    }

    override fun setHandsFree(enable: Boolean) {
        trtcCloud.setAudioRoute(if (enable) 0 else 1)
    }

    override fun switchCamera(isFrontCamera: Boolean) {
        trtcCloud.deviceManager.switchCamera(isFrontCamera)
    }

    override fun prepareCallVideo() {
    }

    /** Invites the callee: [sponsorId] the call type, [strRoomId] the TRTC room, [mbalance] the extra type (7/8 speed dating), [gitlogo] the server's room id. */
    override fun call(uerlist: List<String>, sponsorId: Int, strRoomId: String, user: String, type: Int, mbalance: Int, gitlogo: String) {
        otherId = uerlist.firstOrNull() ?: ""
        val cmd = JSONObject().put("cmd", "videoCall").put("str_room_id", strRoomId)
            .put("startCallTime", BelvetiaServerTimeUtil.now()).put("userIDs", JSONArray(uerlist))
        inviteData = avCall(sponsorId).put("extraType", mbalance).put("discountType", Constants.discountType)
            .put("roomIdNew", gitlogo).put("data", cmd.toString()).toString()
        inviteId = V2TIMManager.getSignalingManager().invite(otherId, inviteData, false, null, 30, null) ?: ""
        BelvetiaSpeedDatingHelper.saveCallInviteId(inviteId)
        enter(strRoomId)
    }

    override fun lineBusy(sponsorId: String, strRoomId: String) {
        exit()
    }

    override fun onReceiveNewInvitation(inviteId: String, inviter: String, groupId: String, inviteeList: List<String>, data: String) {
        otherId = inviter
        this.inviteId = inviteId
        inviteData = data
    }

    override fun onInvitationCancelled(inviteId: String, invitee: String, data: String) {
        exit()
    }

    override fun onInvitationTimeout(inviteId: String, inviteeList: List<String>) {
        exit()
    }

    override fun onInviteeAccepted(inviteId: String, invitee: String, data: String) {
        otherId = invitee
        EventBus.getDefault().post(BelvetiaVideoStartEvent(invitee, 0, "TRTCCalling remote enter"))
    }

    override fun onInviteeRejected(inviteId: String, invitee: String, data: String) {
        exit()
    }

    /** The caller cancels the invitation before it is answered. */
    override fun onCallingCancel(id: String) {
        V2TIMManager.getSignalingManager().cancel(inviteId, inviteData, null)
        exit()
    }

    /** Accepts the received invitation (AnswerActivity passes its sig, key map, the inviter, itself, its sex and [price] the extra type) and enters its room, where the inviter waits. */
    override fun accept(CallingId: String, CallUserList: String, strRoomId: String, c: Context, mbalance: Int, price: Int) {
        val call = BelvetiaCallAgentManager.parseCallState(inviteData)
        V2TIMManager.getSignalingManager().accept(inviteId, avCall(call?.callType ?: 2).put("extraType", price).toString(), null)
        CallAgent.hasAccept = true // the callee's answer connects the call (the caller's side sets it on the peer's acceptance)
        enter(call?.roomIdStr ?: strRoomId)
        EventBus.getDefault().post(BelvetiaVideoStartEvent(otherId, 0, "TRTCCalling remote enter"))
    }

    override fun reject() = reject(inviteId, avCall(BelvetiaCallAgentManager.parseCallState(inviteData)?.callType ?: 2))

    /** Rejects the invitation [id] with [data], which the inviter's CallAgent reads, and leaves the call. */
    private fun reject(id: String, data: JSONObject) {
        V2TIMManager.getSignalingManager().reject(id, data.toString(), null)
        exit()
    }

    override fun stopCall2() {
        exit()
    }

    override fun exitRoom2(strRoomId: String) {
        exit()
    }

    override fun hangupBySpeedDating(sponsorId: String, mbalance: Int, connectTime: Int, speedPrice: Int, strRoomId: String) {
        exit()
    }

    /** The speed-dating callee refuses the invitation [sponsorId] (its invite id; the local call is already left) of extra type [type], a video call. */
    override fun rejectBySpeedDating(sponsorId: String, type: Int) = reject(sponsorId, avCall(2).put("extraType", type))

    /** Ends a connected call ([sponsorId] the peer, [mbalance] the seconds talked): the peer hears the hang-up. */
    override fun hangup(sponsorId: String, mbalance: Int, connectTime: Int, strRoomId: String) {
        val peer = if (otherId.isEmpty()) sponsorId else otherId
        val data = avCall(BelvetiaCallAgentManager.parseCallState(inviteData)?.callType ?: 2)
            .put("call_end", maxOf(mbalance, 1)).put("data", JSONObject().put("cmd", "hangup").toString())
        V2TIMManager.getSignalingManager().invite(peer, data.toString(), true, null, 0, null)
        exit()
    }

    override fun onCallingCancelBySpeedDating(id: String, type: Int) {
        exit()
    }

    override fun resetExitFlag() {
        isExit = false
    }

    override fun setiscloseisvoice(type: Boolean) {
        isCloseVoice = type
        if (!inRoom) return
        if (type) trtcCloud.stopLocalAudio() else trtcCloud.startLocalAudio(2)
    }

    override fun setisclosevideo(type: Boolean) {
        isCloseVideo = type
        if (type) trtcCloud.stopLocalPreview()
    }

    /** The mini game's result ([finalIntput]) to the peer [input]. */
    override fun sendGameResult(input: String, finalIntput: Int) {
        BelvetiaImUtils.sendC2CMsg2(JSONObject().put("businessID", "gameGifType").put("gameType", finalIntput).toString(), input)
    }

    override fun setLocalVideoProcessListener(wtype1: Int, wtype2: Int, wtype3: Int, wtype4: Int, wtype5: Int, boff: Int, noff: Int, moff: Int, wension: Int, xienface: Int, xface: Int, bzonghexioatu: Int) {
        val beauty = trtcCloud.beautyManager
        beauty.setBeautyLevel(wtype1.toFloat())
        beauty.setWhitenessLevel(wtype2.toFloat())
        beauty.setRuddyLevel(wtype3.toFloat())
        isSetBeauty = true
    }

    /** A gift message ([giftName] the gift's JSON) to the peer [input]. */
    override fun sendGift(input: String, giftName: String) {
        BelvetiaImUtils.sendC2CMsg2(JSONObject().put("action", 8).put("businessID", "chatGift").put("videoGift", giftName).toString(), input)
    }

    override fun destroy() {
        exit()
    }

    override fun clearBeauty() {
        val beauty = trtcCloud.beautyManager
        beauty.setBeautyLevel(0f)
        beauty.setWhitenessLevel(0f)
        beauty.setRuddyLevel(0f)
        isSetBeauty = false
    }
}
