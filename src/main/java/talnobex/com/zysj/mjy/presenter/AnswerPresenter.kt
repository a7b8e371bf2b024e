/*
 * Runs the answering side of a call: it hands heartbeat work to a helper, runs a one-second ticker
 * on a background thread, builds the hang-up confirmation dialog, and sends hang-up IM messages
 * and tracking events. Each tick posts a shared time event on EventBus until the video page is
 * finished, then recycleRes resets call flags, ringtones, float windows and the call engine and
 * calls onDestroy. initCallTime stores a local-minus-server clock offset, which sendHangupMessage
 * subtracts from local time. setAcceptState keeps the accept flag in step with the heartbeat
 * helper.
 */
package talnobex.com.zysj.mjy.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.tencent.imsdk.conversation.IMAgent
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaAnswerHeartHelper
import com.jaltavel.mjy.manager.BelvetiaAnswerPageManager
import com.jaltavel.mjy.manager.BelvetiaVideoFloatManager
import com.jaltavel.mjy.manager.BelvetiaVoiceFloatManager
import com.jaltavel.mjy.ui.activity.AnswerActivity

import belvetia.app.data.bean.ServerTimeRes
import belvetia.app.core.dialog.BelvetiaCustomDialog
import belvetia.base.common.track.BelvetiaShenCeTrackHelper

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.imlib.call.BelvetiaReceiveHeart
import talnobex.com.zysj.mjy.pagemodel.AnswerModel
import talnobex.com.zysj.mjy.pageview.BelvetiaAnswerPageView
import talnobex.com.zysj.mjy.utils.BelvetiaDialogHelper2
import talnobex.com.zysj.mjy.utils.BelvetiaExitRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackEvent
import talnobex.belvetia.app.common.event.BelvetiaShenCeTrackType
import talnobex.belvetia.app.common.event.EventAnswerTime
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BusinessHelper
import talnobex.belvetia.base.common.manager.BelvetiaDialogManger
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.app.core.utils.trtc.BelvetiaRingToneHelper
import org.greenrobot.eventbus.EventBus

class AnswerPresenter(private val view: BelvetiaAnswerPageView) {

    /**
     * Nullable, but starts at 0; sendHangupMessage and recycleRes skip their userId work only when
     * it is null.
     */
    var userId : Long? = 0
    var userVersion : String? = ""
    val mDialogHelper: BelvetiaDialogHelper2 by lazy { BelvetiaDialogHelper2() }

    private val timeMsg = 0x01
    private var handler: Handler? = null
    private var threadTask: HandlerThread? = null
    private val model by lazy { AnswerModel() }
    /**
     * Built once and posted again on every tick, so subscribers receive the same instance each
     * second.
     */
    private val timeEvent = EventAnswerTime(timeMsg)
    private val answerHeartHelper by lazy {
        BelvetiaAnswerHeartHelper(this)
    }
    var soundBitmap: Bitmap? = null

    private var isAccept = false
    /**
     * Writes the flag both here and on the heartbeat helper so the two copies stay equal.
     */
    fun setAcceptState(isAccept: Boolean) {
        this.isAccept = isAccept
        answerHeartHelper.isAccept = isAccept
    }

    /**
     * Nulls the worker thread and handler so a later startTimer builds a fresh pair; recycleRes
     * also calls this.
     */
    fun onDestroy() {
        model.onDestroy()
        answerHeartHelper.quick()
        // quitSafely still lets messages that are already due run; the removals below drop the
        // pending ticks.
        threadTask?.quitSafely()
        threadTask = null
        handler?.removeMessages(timeMsg)
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
    fun receiveCallHeart() {
        answerHeartHelper.receiveCallHeart()
    }

    //上报心跳相关
    fun startHeart(activity: AnswerActivity, roomId: Long, actionType: Int, succ: String?) {
        answerHeartHelper.report(activity, roomId, actionType, succ)
    }

    fun reportHeart(
        roomId: Long,
        actionType: Int,
        succ: String?,
        resultBack: BelvetiaRequestDataBack
    ) {
        model.reportHeart(roomId, actionType, succ, resultBack)
    }

    /**
     * If only one of handler and thread exists, it is discarded so both are rebuilt together. If
     * both exist, nothing changes and the running ticker goes on.
     */
    fun startTimer(){
        if(handler == null){
            threadTask?.quitSafely()
            threadTask = null
        }else if(threadTask == null){
            handler?.removeMessages(timeMsg)
            handler = null
        }
        if(handler == null || threadTask == null){
            threadTask  = HandlerThread("answerVideoTask")
            threadTask?.start()
            // The handler is bound to the worker looper, so page checks and EventBus posts happen
            // off the main thread.
            handler = object : Handler(threadTask?.looper!!) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Every tick first checks the video page; once it is finished, the ticker
                    // stops rescheduling and tears the call down.
                    val finish = AppUtils.isPageFinish(BelvetiaZyBaseAgent.getVideoPage())
                    if (!finish){
                        if(msg.what == timeMsg){
                            // Reschedules before posting, giving about one event per second: the
                            // first comes about 1000 ms after startTimer, the next at about 2000
                            // ms.
                            handler?.sendEmptyMessageDelayed(timeMsg,1000)
                            EventBus.getDefault().post(timeEvent)
                        }
                    }else {
                        // Runs on the worker thread, and its onDestroy call quits this same thread
                        // from inside its own handler.
                        recycleRes()
                    }
                }
            }
            handler?.sendEmptyMessageDelayed(timeMsg,1000)
        }
    }

    private fun recycleRes() {
        CallAgent.mInvitedId = ""
        CallAgent.mInvitedIdFromMsg = ""
        CallAgent.recycle()
        AppUtils.updateHangUpInfo(null)
        onDestroy()
        BelvetiaZyBaseAgent.clearVideoPage()
        BelvetiaReceiveHeart.stop()
        CacheData.callInfo = ""
        Constants.isVideoIng = false
        Constants.videoCalling = false
        Constants.isOnCalling = false
        Constants.answerFinish = true
        Constants.isCommunication = false
        // Repeats the reset 1200 ms later so that a value written in the meantime is also cleared.
        postDelay(1200){Constants.isCommunication = false}
        // Wrapped so that a failing ringtone stop or bitmap recycle does not skip the flag resets
        // that follow.
        try {
            BelvetiaRingToneHelper.getInstance().stop("40")
            soundBitmap?.recycle()
            soundBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        CacheData.videoIng = false
        CacheData.isanswer = false
        CacheData.iscall = false
        Constants.mPayUserId = 0
        IMAgent.callingType = 0
        Constants.isCommunication = false
        IMAgent.isCalling = false
        Constants.answerFront = false
        Constants.answerUserId = ""
        Constants.isCall = 0
        try {
            BelvetiaRingToneHelper.getInstance().stop("41")
            BelvetiaRingToneHelper.getInstance().stop("12")
            BelvetiaVideoFloatManager.remove()
            BelvetiaVoiceFloatManager.remove()
            BelvetiaVideoFloatManager.recycle()
            // With the default value 0, this stops the remote view for the id "0".
            if (userId != null) {
                App.sCall().stopRemoteView(userId.toString())
            }
            App.sCall().clearBeauty()
            App.sCall().destroy()
            CacheData.iswindow = false
            CacheData.isanswer = false
            mDialogHelper.let {
                it.dismiss()
                it.dialog?.hide()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * At most one hang-up dialog is kept; the field goes back to null on cancel, dismiss or
     * confirm.
     */
    private var retentionDialog: BelvetiaCustomDialog? = null
    //挂断对话框
    fun retentionVideoDialog(
        context: Activity,
        title: String,
        title2: String,
        title3: String,
        listener: BelvetiaExitRoomListener
    ) {
        // Returns early while a dialog is showing, so repeated taps do not stack dialogs.
        if (retentionDialog?.isShowing == true) {
            return
        }
        retentionDialog = BelvetiaCustomDialog(context, R.layout.lljytcbl_dialog_close_live5)
        retentionDialog?.fromBottom()
        retentionDialog?.setText(R.id.tv_title,title)
        retentionDialog?.setText(com.open.hule.library.R.id.btn_cancel,title2)
        retentionDialog?.setText(R.id.btn_sure,title3)
        retentionDialog?.setOnClick(com.open.hule.library.R.id.btn_cancel) {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        // Clears the field however the dialog is closed, not only through the buttons.
        retentionDialog?.setOnDismissListener {
            retentionDialog?.closeDialog()
            retentionDialog = null
        }
        // Sends the tracking event and the hang-up IM first, then resets call flags, dismisses the
        // dialog, stops the communicate task and notifies the listener.
        retentionDialog?.setOnClick(R.id.btn_sure) {
            sendTrackEvent("用户手动挂断结束视频通话", true)
            sendHangupMessage("接听方主动挂断")
            Constants.isHangUp = true
            IMAgent.isCalling = false
            Constants.callType = 0
            Constants.videoCalling = false
            Constants.isCommunication = false
            IMAgent.callingType = 0
            BelvetiaDialogManger.dismiss(retentionDialog)
            retentionDialog = null
            BelvetiaAnswerPageManager.stopCommunicateTask()
            listener.sureExitRoom("接听页面用户手动挂断")
            EventBus.getDefault().post("postBeautyOpenPreview")
            ToastUtil.showToast("通话结束")
        }
        BusinessHelper.addPageDialog(retentionDialog, context)
        retentionDialog?.show()
    }
    /**
     * Posts a connect flag and a reason, tagged as coming from the answer activity, on EventBus.
     */
    fun sendTrackEvent(reason:String,isConnect:Boolean) {
        val event = BelvetiaShenCeTrackEvent()
        event.connect = isConnect
        event.reason = reason
        event.type = BelvetiaShenCeTrackType.ANSWER_ACTIVITY
        EventBus.getDefault().post(event)
    }

    /**
     * 接听页挂断埋点
     */
    fun trackHangUp(
        usUserId: String?,
        usUserNickName: String?,
        talketime: Long,
        usUserusUserPhoto: String?,
        isFreeCall: Boolean,
        videoRoomId: String?
    ) {
        // Gender 0 maps to the male label; any other value maps to the female label.
        val sex = if (AppUtils.getMyGender() == 0) "男" else "女"
        //埋点
        BelvetiaShenCeTrackHelper.receiveVideo(
            usUserId,
            usUserNickName,
            sex,
            talketime,
            usUserusUserPhoto,
            isFreeCall,
            videoRoomId,
            "视频"
        )
    }
    //发送通话结束的消息
    fun sendHangupMessage(reason:String?) {
        // The local copy lets the null check smart-cast the mutable property to a non-null Long.
        val userId = userId
        if(userId != null){
            //通话结束的时候发一个im消息，
            val serverInterval = SpUtils2.getLong(BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL, 0L)
            // Example: local time 10000 and stored offset 300 send 9700, an estimate of server
            // time.
            BelvetiaImUtils.sendHangupVideo(AppUtils.longToStr(userId), System.currentTimeMillis() - serverInterval, reason)
        }
    }

    /**
     * Measures the offset between local and server clocks and saves it for later hang-up messages.
     */
    fun initCallTime() {
        val startTime =  System.currentTimeMillis()
        model.requestServerTime(object : BelvetiaRequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                tag: String?,
                state: Int,
                code: Int?,
                json: Any?,
                continueType: Int
            ) {
                if (data is ServerTimeRes){
                    val endTime = System.currentTimeMillis()
                    val currentLatency = endTime - startTime
                    // startTime + currentLatency equals endTime, so the offset is endTime minus
                    // serverTime, with the latency not split. Example: start 1000, end 1200,
                    // server 900 gives 300.
                    val serverDiff = (startTime + currentLatency) - data.serverTime
                    SpUtils2.putLong(BelvetiaSpKey.KEY_SERVER_TIME_INTERVAL,serverDiff)
                }

            }

            // A failure leaves any previously stored offset unchanged.
            override fun onFail(
                succ: String?,
                state: Int,
                json: Any?,
                continueType: Int
            ) {

            }
        })
    }
}
