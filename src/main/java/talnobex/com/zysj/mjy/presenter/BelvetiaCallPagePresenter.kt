/*
 * Runs the call page's side logic: heartbeat reporting, a one-second tick, teardown of global call
 * state, the hang-up confirmation dialog, analytics events and a clock offset for hang-up
 * messages. startTimer starts a HandlerThread whose handler re-arms itself each second and posts
 * one shared EventCallTime over EventBus until the video page is found finished; it then calls
 * recycleRes, which calls onDestroy and resets the shared flags in Constants, CacheData and
 * IMAgent. initCallTime stores a local-minus-server clock difference, and sendHangupMessage later
 * subtracts it from the local time.
 */
package talnobex.com.zysj.mjy.presenter

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaAnswerPageManager
import com.jaltavel.mjy.manager.BelvetiaCallHeartHelper
import com.jaltavel.mjy.manager.BelvetiaCallVideoRemindHelper
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.manager.BelvetiaVoiceFloatManager
import com.jaltavel.mjy.ui.activity.CallActivity
import belvetia.app.data.bean.ServerTimeRes
import belvetia.app.core.dialog.BelvetiaCustomDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.pagemodel.CallModel
import talnobex.com.zysj.mjy.pageview.BelvetiaCallPageView
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils
import talnobex.com.zysj.mjy.utils.BelvetiaSoftManager
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType
import talnobex.belvetia.app.common.event.EventCallTime
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import org.greenrobot.eventbus.EventBus

class BelvetiaCallPagePresenter(private var view: BelvetiaCallPageView?) {
    var userVersion: String? = ""
    private var handler: Handler? = null
    private var threadTask: HandlerThread? = null
    private val timeMsg = 1
    /**
     * A single event instance is created once and posted on every tick.
     */
    private val timeEvent = EventCallTime(timeMsg)

    val videoRemindHelper: BelvetiaCallVideoRemindHelper by lazy {
        BelvetiaCallVideoRemindHelper()
    }

    private val model: CallModel by lazy {
        CallModel()
    }

    private val callHeartHelper: BelvetiaCallHeartHelper by lazy {
        BelvetiaCallHeartHelper(this)
    }

    val giftPlayHelper: BelvetiaGiftPlayHelper by lazy {
        BelvetiaGiftPlayHelper()
    }
    /**
     * Mirrored into callHeartHelper by setAcceptState; recycleRes sets only this field back to
     * false.
     */
    private var isAccept = false
    private var retentionDialog: BelvetiaCustomDialog? = null

    /**
     * Created lazily on first access; recycleRes stops, resets and releases it.
     */
    val mEndPlayer: MediaPlayer by lazy {
        MediaPlayer.create(BelvetiaKBaseAgent.application, R.raw.end)
    }
    val mSoftManager: BelvetiaSoftManager by lazy {
        BelvetiaSoftManager(BelvetiaKBaseAgent.application).init()
    }
    val mDialogHelper: BelvetiaDialogHelper2 by lazy {
        BelvetiaDialogHelper2()
    }

    /**
     * Used by recycleRes to stop the remote view and by sendHangupMessage, which sends nothing
     * while it is null.
     */
    var userId: Long? = 0
    /**
     * Keeps the presenter's accept flag and the heart helper's flag the same.
     */
    fun setAcceptState(isAccept: Boolean) {
        this.isAccept = isAccept
        callHeartHelper.setAccept(isAccept)
    }

    /**
     * quitSafely lets messages that are already due finish and drops delayed ones. Removing the
     * handler's messages and nulling both fields ends the tick chain, so a later startTimer builds
     * a new pair.
     */
    fun onDestroy() {
        model.onDestroy()
        callHeartHelper.quick()
        if (threadTask != null) {
            threadTask?.quitSafely()
            threadTask = null
        }
        if (handler != null) {
            handler?.removeMessages(timeMsg)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun receiveAnswerHeart() {
        callHeartHelper.receiveAnswerHeart()
    }

    fun startHeart(
        activity: CallActivity,
        targetId: Long,
        type: Int,
        content: String?
    ) {
        callHeartHelper.report(activity, targetId, type, content)
    }

    fun reportHeart(
        activity: CallActivity,
        targetId: Long,
        type: Int,
        content: String?,
        resultBack: BelvetiaRequestDataBack
    ) {
        model.reportHeart(targetId, type, content, resultBack)
    }

    /**
     * The first two checks clear a half-built pair, for example a live thread with a null handler,
     * so that the next check only returns when both exist. This stops repeated calls from starting
     * a second tick chain.
     */
    fun startTimer() {
        if (handler == null && threadTask != null) {
            threadTask?.quitSafely()
            threadTask = null
        }
        if (threadTask == null && handler != null) {
            handler?.removeMessages(timeMsg)
            handler = null
        }
        if (handler != null && threadTask != null) {
            return
        }
        threadTask = HandlerThread("callVideoTask")
        threadTask!!.start()
        // The handler is bound to the background looper, so the page check, the re-arm and the
        // EventBus post all run off the main thread.
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The check comes before the re-arm, so once the page is finished no further tick
                // is scheduled.
                if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getVideoPage())) {
                    recycleRes()
                    return
                }
                if (msg.what == timeMsg) {
                    // Re-arming before posting gives about one tick per second: each handled
                    // message schedules the next one 1000 ms later.
                    handler?.sendEmptyMessageDelayed(timeMsg, 1000)
                    EventBus.getDefault().post(timeEvent)
                }
            }
        }
        // The first tick arrives one second after start.
        handler?.sendEmptyMessageDelayed(timeMsg, 1000)
    }

    /**
     * 销毁资源
     */
    private fun recycleRes() {
        // This stops the timer first. When called from handleMessage, it runs on the timer thread
        // itself.
        onDestroy()
        BelvetiaYiDunHelper.resetVideoCall()
        AppUtils.updateHangUpInfo(null)
        BelvetiaZyBaseAgent.clearVideoPage()
        giftPlayHelper.quit()
        Constants.isVideoIng = false
        CacheData.videoIng = false
        IMAgent.callingType = 0
        Constants.callType = 0
        Constants.isCommunication = false
        // The flag is cleared now and again 1200 ms later, so a true value set during that window
        // is also reset.
        postDelay(1200) {
            Constants.isCommunication = false
        }
        Constants.isOnCalling = false
        Constants.mPayUserId = 0L
        IMAgent.callingType = 0
        IMAgent.isCalling = false
        Constants.videoCalling = false
        Constants.answerUserId = ""
        isAccept = false
        Constants.isCall = 0
        CacheData.isanswer = false
        CacheData.iscall = false
        // An exception from the call SDK or the float windows is only printed, so the flag resets
        // that follow still run.
        try {
            if (userId != null) {
                App.sCall().stopRemoteView(userId.toString())
            }
            App.sCall().clearBeauty()
            BelvetiaVideoFloatManager.remove()
            BelvetiaVoiceFloatManager.remove()
            BelvetiaVideoFloatManager.recycle()
            BelvetiaRingToneHelper.getInstance().stop("13")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheData.iswindow = false
        CacheData.iscall = false
        try {
            // The player is stopped only while it is playing, then reset and released; errors here
            // are printed and swallowed.
            if (mEndPlayer.isPlaying) {
                mEndPlayer.stop()
            }
            mEndPlayer.reset()
            mEndPlayer.release()
            mDialogHelper.dismiss()
            mDialogHelper.dialog?.hide()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 挽留弹窗，确认后挂断视频通话
     */
    fun retentionVideoDialog(
        context: Activity,
        title: String,
        title2: String,
        title3: String,
        listener: BelvetiaExitRoomListener
    ) {
        // While a retention dialog is showing, another call returns at once instead of stacking a
        // second dialog.
        if (retentionDialog?.isShowing == true) return
        retentionDialog =
                BelvetiaCustomDialog(context, R.layout.lljytcbl_dialog_close_live5).apply {
                    fromBottom()
                }
        retentionDialog?.setText(R.id.tv_title, title)
        retentionDialog?.setText(com.open.hule.library.R.id.btn_cancel, title2)
        retentionDialog?.setText(R.id.btn_sure, title3)
        // Cancelling closes the dialog and drops the reference, so the next call builds a new
        // dialog.
        retentionDialog?.setOnClick(com.open.hule.library.R.id.btn_cancel) { v ->
            retentionDialog?.closeDialog()
            retentionDialog = null
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Any dismissal also clears the reference, which keeps the isShowing guard above accurate.
        retentionDialog?.setOnDismissListener {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        // Confirming records the hang-up and sends the IM hang-up message, which needs userId. It
        // then clears the call flags, dismisses the dialog, stops the communicate task and hands
        // control to the listener.
        retentionDialog?.setOnClick(R.id.btn_sure) { v ->
            sendTrackEvent("用户手动挂断结束视频通话", true)
            sendHangupMessage("拨打方主动挂断")
            Constants.isHangUp = true
            IMAgent.isCalling = false
            Constants.callType = 0
            Constants.videoCalling = false
            Constants.isCommunication = false
            IMAgent.callingType = 0
            BelvetiaDialogManger.dismiss(retentionDialog)
            retentionDialog = null
            BelvetiaAnswerPageManager.stopCommunicateTask()
            listener.sureExitRoom("拨打页面用户手动挂断")
            EventBus.getDefault().post("postBeautyOpenPreview")
            ToastUtil.showToast("通话结束")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The dialog is registered with the page before it is shown.
        BusinessHelper.addPageDialog(retentionDialog, context)
        retentionDialog?.show()
    }

    /**
     * Posts a tracking event over EventBus; connect is true for a manual hang-up and false for a
     * cancelled dial.
     */
    fun sendTrackEvent(reason: String, connect: Boolean) {
        val event = BelvetiaShenCeTrackEvent()
        event.connect = connect
        event.reason = reason
        event.type = BelvetiaShenCeTrackType.CALL_ACTIVITY
        EventBus.getDefault().post(event)
    }

    fun clickCancelCall() {
        sendTrackEvent("取消拨打电话", false)
    }

    fun trackHangUp(
        userId: Long,
        nickname: String?,
        videoDuration: Long,
        inviteReason: String?,
        isSender: Boolean,
        inviteContent: String?,
        hangupReason: String?
    ) {
        // A gender of 0 maps to "男"; any other value maps to "女".
        val gender = if (AppUtils.getMyGender() == 0) "男" else "女"
        BelvetiaShenCeTrackHelper.callVideo(
            AppUtils.longToStr(userId),
            nickname,
            gender,
            videoDuration,
            inviteReason,
            isSender,
            inviteContent,
            hangupReason,
            "视频"
        )
    }

    /**
     * The start time is taken before the request, so the elapsed request time is part of the
     * computed offset.
     */
    fun initCallTime() {
        val startTime = System.currentTimeMillis()
        model.requestServerTime(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                content: String?,
                msg: String?,
                code: Int,
                extCode: Int?,
                extData: Any?,
                page: Int
            ) {
                if (data is ServerTimeRes) {
                    val endTime = System.currentTimeMillis()
                    val time = data
                    // This reduces to endTime - time.a. For example, endTime 1,000,500 and time.a
                    // 1,000,000 store an interval of 500.
                    val videoStartTime = startTime + (endTime - startTime) - time.a
                    SpUtils2.putLong(BelvetiaSpKey.KEY_START_VIDEO_TIME, time.a)
                    SpUtils2.putLong(
                        BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL,
                        videoStartTime
                    )
                }
            }

            // On failure both stored values stay as they were.
            override fun onFail(msg: String?, code: Int, extData: Any?, extCode: Int) {
            }
        })
    }

    fun sendHangupMessage(s: String?) {
        val userId = userId ?: return
        // If initCallTime has never succeeded, this defaults to 0 and the unadjusted local time is
        // sent. With an interval of 500, a local time of 2,000,500 is sent as 2,000,000.
        val timeInterval = SpUtils2.getLong(BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL, 0)
        BelvetiaImUtils.sendHangupVideo(
            AppUtils.longToStr(userId),
            System.currentTimeMillis() - timeInterval,
            s
        )
    }

}
