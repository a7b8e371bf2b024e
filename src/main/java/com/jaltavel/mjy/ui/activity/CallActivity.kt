package com.jaltavel.mjy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import belvetia.app.data.bean.GiftList
import belvetia.app.data.bean.Gold
import belvetia.app.data.bean.RoomConfig
import belvetia.app.data.bean.VideoCall
import belvetia.app.data.bean.VideoInfoRequest
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.mvp.presenter.BelvetiaChatEndPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import talnobex.belvetia.app.common.event.EventCallTime
import talnobex.belvetia.app.common.event.EventVideoInfo
import talnobex.belvetia.base.common.eventbus.BelvetiaEventVideoRemind
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.event.BelvetiaVideoStart
import talnobex.com.zysj.mjy.event.BelvetiaVideoStartEvent
import talnobex.com.zysj.mjy.function.speed_dating.BelvetiaSpeedDatingHelper
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaCallContract
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaChatEndContract
import talnobex.com.zysj.mjy.pageview.BelvetiaCallPageView
import talnobex.com.zysj.mjy.presenter.BelvetiaCallPagePresenter
import talnobex.com.zysj.mjy.utils.BelvetiaGiftUtils
import talnobex.com.zysj.mjy.utils.ToastUtil

/**
 * The caller's side of a one-to-one voice/video call (BelvetiaMFGT.gotoCallActivity): asks the
 * server for the room (core/callToUser) and invites the peer through App.sCall(); shows the peer,
 * the price and the calling state, then the talk time once the peer answers. Hanging up cancels an
 * unanswered call (core/cancelCall) or ends a connected one (core/disconnectCall). Started again
 * without extras (after a recharge) it just comes back to the front. The media itself (TRTC) is
 * not served here.
 */
class CallActivity : AppCompatActivity(), BelvetiaCallPageView, BelvetiaCallContract.View, BelvetiaChatEndContract.View {

    val TAG = "CallActivity_"

    val callPresenter: BelvetiaCallPagePresenter by lazy { BelvetiaCallPagePresenter(this) }
    private val presenter by lazy { CallPresenterFactory() }
    private val endPresenter by lazy { BelvetiaChatEndPresenter() }

    private var userId = 0L
    private var userNick = ""
    private var videoType = 0
    private var price = ""
    private var source = ""
    private var released = false
    private var accepted = false
    private var seconds = 0
    /** A speed-dating match (videoExtraType 7 / 8): the call is already made and answered. */
    private var speedDating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = intent.getLongExtra("user_id", 0L)
        if (userId == 0L) {
            finish()
            return
        }
        userNick = intent.getStringExtra("user_nick") ?: ""
        videoType = intent.getIntExtra("video_type", 0)
        price = intent.getStringExtra("price") ?: ""
        source = intent.getStringExtra("source") ?: ""
        speedDating = intent.getIntExtra(Constants.VIDEO_EXTRA_TYPE, 0).let { it == 7 || it == 8 }
        setContentView(R.layout.lljytcbl_activity_call)
        findViewById<TextView>(R.id.callUserNick).text = userNick
        // video type 1 and 3 are voice calls, the others video
        val kind = if (videoType == 1 || videoType == 3) "语音" else "视频"
        findViewById<TextView>(R.id.callStateText).text =
            if (price.isEmpty()) "正在发起${kind}通话…" else "正在发起${kind}通话… ${price}金币/分钟"
        GlideUtilNew.load(findViewById<ImageView>(R.id.callUserAvatar), intent.getStringExtra("user_avatar") ?: "")
        findViewById<View>(R.id.callHangUp).setOnClickListener { hangUp() }
        CacheData.iscall = true
        Constants.hasOpenCallActivity = true
        BelvetiaZyBaseAgent.cacheVideoPage(this)
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        endPresenter.attachView(this)
        CallAgent.startCall(userId.toString())
        callPresenter.userId = userId
        callPresenter.initCallTime()
        if (!speedDating) presenter.getRoomId(VideoInfoRequest(CacheData.mUserId, userId, videoType, intent.getStringExtra("orderid") ?: "",
            intent.getIntExtra("discountType", 0), BelvetiaYiDunHelper.getVideoCall(), ""))
    }

    override fun onResume() {
        super.onResume()
        BelvetiaZyBaseAgent.cacheActivity(this) // the page in front, as every page of the app keeps it
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A restart without a peer only brings the running call back.
    }

    /** The server opened the room: the peer is invited into it. */
    override fun getRoomIdSuccess(re: RoomConfig, type: Int) {
        BelvetiaVideoChatHelper.cacheVideoCallRoomId(re.roomId)
        App.sCall().call(listOf(userId.toString()), videoType, re.j ?: "", re.b ?: "", CacheData.mSex, re.type, re.roomId ?: "")
    }

    override fun showError(code: Int, type: Int, msg: String) {
        ToastUtil.showToast(msg)
        recycleRes(2)
    }

    override fun showError2(code: Int, msg: String) = showError(code, 0, msg)

    override fun hideLoading() {
    }

    override fun sendGiftSuccess(it: Gold) {
    }

    override fun getGiftListSuccess(giftList: GiftList) {
    }

    /** The peer answered (CallAgent): the talk time runs and the heartbeat starts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccepted(event: BelvetiaVideoStart) {
        if (accepted || event.userId != userId.toString()) return
        accepted = true
        findViewById<TextView>(R.id.callStateText).text = "通话中"
        callPresenter.setAcceptState(true)
        callPresenter.startTimer()
        callPresenter.startHeart(this, userId, videoType, BelvetiaVideoChatHelper.getVideoCallRoomId())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallTime(event: EventCallTime) {
        seconds++
        findViewById<TextView>(R.id.callStateText).text = "通话中 " + BelvetiaGiftUtils().formatTime(seconds)
    }

    /** The peer accepted a speed-dating call (isFinish 0: connected, as onAccepted), or left the room (hung up). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemote(event: BelvetiaVideoStartEvent) {
        if (speedDating && event.isFinish == 0) return onAccepted(BelvetiaVideoStart(event.userId, 0, event.source))
        if (event.isFinish != 2 || event.userId != userId.toString()) return
        PeerHangUpLog(this).invoke()
        ToastUtil.showToast("通话结束")
        endCall(false)
    }

    /** Someone else called while this call goes on (CallAgent): a banner says so. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoRemind(event: BelvetiaEventVideoRemind) {
        callPresenter.videoRemindHelper.receive(event.userName)
    }

    /** The answering side's heartbeat message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallMessage(event: EventVideoInfo) {
        if (event.info?.contains("answerHeart") != true) return
        ReceiverHeartLog(event.info, this).invoke()
        callPresenter.receiveAnswerHeart()
    }

    private fun hangUp() {
        if (accepted) {
            callPresenter.retentionVideoDialog(this, "缘分不易，确定要挂断吗？", "留下", "去意已决", this)
        } else {
            callPresenter.clickCancelCall()
            App.sCall().onCallingCancel(userId.toString())
            recycleRes(0)
        }
    }

    /** The hang-up was confirmed (the presenter's retention dialog). */
    override fun sureExitRoom(roomId: String) = endCall(true)

    private fun endCall(mine: Boolean) {
        if (mine) App.sCall().hangup(userId.toString(), seconds, videoType, "拨打方主动挂断")
        endPresenter.disconnectCall(videoCall())
        recycleRes(if (mine) 0 else 3)
    }

    private fun videoCall() = VideoCall(CacheData.mUserId, userId, videoType, intent.getStringExtra("orderid") ?: "",
        BelvetiaVideoChatHelper.getVideoCallRoomId())

    /** Ends the call and closes the page; [type] says who ended it (1: the peer refused; an unanswered call ended otherwise is cancelled on the server). */
    fun recycleRes(type: Int) {
        if (released) return
        released = true
        if (!accepted && type != 1) endPresenter.getcancelCall(videoCall())
        callPresenter.videoRemindHelper.onDestroy(this)
        CacheData.iscall = false
        Constants.hasOpenCallActivity = false
        CallAgent.stopCalling()
        BelvetiaZyBaseAgent.clearVideoPage()
        EventBus.getDefault().unregister(this)
        callPresenter.onDestroy()
        presenter.detachView()
        if (!isFinishing) finish()
    }

    override fun onBackPressed() = hangUp()

    override fun onDestroy() {
        super.onDestroy()
        if (userId != 0L && !released) {
            if (accepted) endCall(true) else App.sCall().onCallingCancel(userId.toString())
        }
        if (userId != 0L) recycleRes(0)
        if (speedDating) BelvetiaSpeedDatingHelper.showCallEndDialog()
    }
}
