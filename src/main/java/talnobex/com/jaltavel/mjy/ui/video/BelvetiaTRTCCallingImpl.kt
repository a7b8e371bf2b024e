package talnobex.com.zysj.mjy.ui.video

import android.content.Context
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import talnobex.com.zysj.mjy.data.CacheData

/**
 * 1v1 音视频通话的实现：进出 TRTC 房间、本地摄像头与音频、扬声器切换。
 * 邀请信令的回调只记录当前通话的房间与对方。
 */
class BelvetiaTRTCCallingImpl(context: Context) : TRTCCalling() {

    private val trtcCloud: TRTCCloud = TRTCCloud.sharedInstance(context.applicationContext)
    private var roomId: String = ""
    private var otherId: String = ""
    private var inRoom = false
    private var isExit = false
    private var isCloseVoice = false
    private var isCloseVideo = false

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
        if (!inRoom) return
        trtcCloud.stopLocalAudio()
        trtcCloud.stopLocalPreview()
        trtcCloud.exitRoom()
        inRoom = false
        isExit = true
        roomId = ""
        otherId = ""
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
    }

    override fun prepareCallVideo() {
    }

    override fun call(uerlist: List<String>, sponsorId: Int, strRoomId: String, user: String, type: Int, mbalance: Int, gitlogo: String) {
        otherId = uerlist.firstOrNull() ?: ""
        enter(strRoomId)
    }

    override fun lineBusy(sponsorId: String, strRoomId: String) {
        exit()
    }

    override fun onReceiveNewInvitation(inviteId: String, inviter: String, groupId: String, inviteeList: List<String>, data: String) {
        otherId = inviter
    }

    override fun onInvitationCancelled(inviteId: String, invitee: String, data: String) {
        exit()
    }

    override fun onInvitationTimeout(inviteId: String, inviteeList: List<String>) {
        exit()
    }

    override fun onInviteeAccepted(inviteId: String, invitee: String, data: String) {
        otherId = invitee
    }

    override fun onInviteeRejected(inviteId: String, invitee: String, data: String) {
        exit()
    }

    override fun onCallingCancel(id: String) {
        exit()
    }

    override fun accept(CallingId: String, CallUserList: String, strRoomId: String, c: Context, mbalance: Int, price: Int) {
        otherId = CallingId
        enter(strRoomId)
    }

    override fun reject() {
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

    override fun rejectBySpeedDating(sponsorId: String, type: Int) {
        exit()
    }

    override fun hangup(sponsorId: String, mbalance: Int, connectTime: Int, strRoomId: String) {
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

    override fun sendGameResult(input: String, finalIntput: Int) {
    }

    override fun setLocalVideoProcessListener(wtype1: Int, wtype2: Int, wtype3: Int, wtype4: Int, wtype5: Int, boff: Int, noff: Int, moff: Int, wension: Int, xienface: Int, xface: Int, bzonghexioatu: Int) {
        val beauty = trtcCloud.beautyManager
        beauty.setBeautyLevel(wtype1.toFloat())
        beauty.setWhitenessLevel(wtype2.toFloat())
        beauty.setRuddyLevel(wtype3.toFloat())
        isSetBeauty = true
    }

    override fun sendGift(input: String, giftName: String) {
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
