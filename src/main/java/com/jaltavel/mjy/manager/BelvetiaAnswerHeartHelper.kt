/*
 * Keeps a repeating heartbeat going for the answering side of a call while it is accepted. report
 * fills one shared request, starts a dedicated HandlerThread and posts message 1, which the
 * handler routes to startReportTask. That method queues the next message 1 five seconds later and
 * sends the beat through the presenter. The response callback ends the call when the server says
 * the call is over or returns a nonzero code, and for newer peers also when local beats outrun
 * those counted by receiveCallHeart. quick posts message 0 so the handler thread runs cancelTask,
 * which clears isStartTask so report can start a new loop.
 */
package com.jaltavel.mjy.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils

import com.jaltavel.mjy.ui.activity.AnswerActivity

import belvetia.app.data.bean.AnswerHeartRsp
import belvetia.app.data.bean.VideoHeartReq

import talnobex.com.zysj.mjy.presenter.AnswerPresenter
import talnobex.com.zysj.mjy.utils.BelvetiaImUtils
import talnobex.belvetia.app.common.event.AnswerHeartbeatEvent
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.VersionUtil
import org.greenrobot.eventbus.EventBus

import java.util.concurrent.atomic.AtomicBoolean

class BelvetiaAnswerHeartHelper(presenter: AnswerPresenter) {
    private val tag = "AnswerHeartHelper_"
    private val presenter: AnswerPresenter
    /**
     * Set while a loop is running; report will not start a second loop until cancelTask clears it.
     */
    private val isStartTask: AtomicBoolean = AtomicBoolean(false)
    private var callActivity: AnswerActivity? = null
    var isAccept = false//自己是否接听
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * One event object is reused: each beat that returns an AnswerHeartRsp replaces its data and
     * posts it again, so subscribers always receive the same instance.
     */
    private val event = AnswerHeartbeatEvent(null)

    //心跳请求
    private var request: VideoHeartReq? = null
    /**
     * Counts beats whose response data was an AnswerHeartRsp.
     */
    private var count = 0
    /**
     * Called for each heartbeat received from the calling side; the response callback compares
     * this tally with localCount to spot a silent peer.
     */
    fun receiveCallHeart() {
        receiveCount++
    }

    /**
     * Starts at 1, so the timeout check, which needs receiveCount > 2, only applies after at least
     * two peer beats have arrived.
     */
    private var receiveCount = 1
    private var localCount = 0
    /**
     * Lets the handler thread itself run cancelTask; it does nothing once cancelTask has set the
     * handler to null.
     */
    fun quick() {
        if (handler != null) {
            handler!!.sendEmptyMessage(0)
        }
    }

    init {
        this.presenter = presenter
        // One request object is created here and refilled by every report call; the same object
        // goes into each message and into updateHangUpInfo.
        request = VideoHeartReq(0, 0, 0, "", "")
    }

    //执行上报心跳
    fun report(activity: AnswerActivity, userId: Long, roomId: Int, type: String?) {
        if (!isAccept) {
            return
        }
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        if (userId == 0L) {
            return
        }
        // Repeat calls are ignored while a loop runs, so only one HandlerThread exists at a time.
        if (isStartTask.get()) {
            return
        }
        callActivity = activity
        val msg = Message()
        msg.what = 1
        // The shared request is filled before the thread starts, so the first message carries this
        // call's data.
        request!!.userId = AppUtils.getUserId()
        request!!.targetUserId = userId
        request!!.roomId = roomId
        request!!.type = type
        msg.obj = request
        initTask()
        isStartTask.set(true)
        AppUtils.updateHangUpInfo(null)
        AppUtils.updateHangUpInfo(request)
        handler?.sendMessage(msg)
    }

    private fun cancelTask() {
        isStartTask.set(false)
        if (threadTask != null) {
            threadTask!!.quitSafely()
            threadTask = null
        }
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    private fun initTask() {
        // Quits any earlier thread and drops its pending messages before building a new one.
        cancelTask()
        threadTask = HandlerThread("AnswerHeartHelperTask")
        threadTask!!.start()
        handler = object : Handler(threadTask!!.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                //页面已经销毁 则停止定时器任务
                if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getVideoPage())) {
                    cancelTask()
                    return
                }
                val what = msg.what
                if (what == 0) {
                    //关闭 重置状态
                    cancelTask()
                } else if (what == 1) {
                    if (msg.obj != null && msg.obj is VideoHeartReq) {
                        val req = msg.obj as VideoHeartReq?
                        //开始执行 下一步
                        startReportTask(req)
                    }
                }
            }
        }
    }

    //通话中上报心跳
    private fun startReportTask(heartReq: VideoHeartReq?) {
        var heartReq = heartReq
        // Each failed precondition stops the loop through quick instead of scheduling another
        // beat.
        if (AppUtils.isPageFinish(callActivity)) {
            quick()
            return
        }
        val userId = presenter.userId
        if (userId == null || userId == 0L) {
            quick()
            return
        }
        if (AppUtils.getUserId() == 0L) {
            quick()
            return
        }
        val message = Message()
        message.what = 1
        message.obj = heartReq
        // The next beat is queued before the request goes out, so beats stay 5 seconds apart
        // whatever the response time; a later quick leads to cancelTask, which removes this
        // pending message.
        handler?.sendMessageDelayed(message, 5000L)
        presenter.reportHeart(
            heartReq!!.targetUserId,
            heartReq.roomId,
            heartReq.type,
            object : BelvetiaRequestDataBack {
                override fun onSuccess(
                    data: Any?,
                    message: String?,
                    detail: String?,
                    code: Int,
                    num: Int?,
                    extra: Any?,
                    flag: Int
                ) {
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(tag, "接听心跳 result:$data")
                    }
                    // A response arriving after isAccept has turned false is ignored.
                    if (!isAccept) {
                        return
                    }
                    if (!TextUtils.isEmpty(message) && TextUtils.equals(
                            message,
                            "通话已结束"
                        )
                    ) {
                        ToastUtil.showToast(message)
                        presenter.sendHangupMessage("")
                        presenter.sendTrackEvent("接听心跳 包含通话已结束 挂断电话", true)
                        if (callActivity != null) {
                            callActivity!!.sureExitRoom("接听心跳消息提示通话已结束：" + code + "_" + message + "_" + detail)
                        }
                        if (callActivity != null) {
                            callActivity!!.recycleRes()
                        }
                        quick()
                        return
                    }

                    //版本不低于2.9.51时 检测拨打方心跳
                    if (!TextUtils.isEmpty(presenter.userVersion)
                        && VersionUtil.isEqualOrHigh(
                            presenter.userVersion,
                            "2.9.51"
                        )
                    ) {
                        // Only a successful beat records hang-up info and sends the IM notice to
                        // the caller, but localCount rises for every beat that reaches this
                        // branch.
                        if (code == 0) {
                            //只有成功才同步
                            AppUtils.updateHangUpInfo(heartReq)
                            if (null == userId || userId != 0L) {
                                BelvetiaImUtils.sendC2CMsg2(
                                    "answerHeart",
                                    AppUtils.longToStr(userId)
                                )
                            }
                        }
                        localCount++
                        if ((localCount > receiveCount) && (localCount - receiveCount) > 3 && receiveCount > 2) {
                            //收不到对方心跳 挂断
                            presenter.sendHangupMessage("")
                            presenter.sendTrackEvent("接听心跳 接收不到拨打方心跳 挂断电话", true)
                            if (callActivity != null) {
                                callActivity!!.sureExitRoom("接听心跳接收不到拨打心跳超时挂断")
                            }
                            if (callActivity != null) {
                                callActivity!!.recycleRes()
                            }
                            quick()
                            return
                        }
                    }
                    //code!=0弹出提示，并挂断电话
                    if (code != 0) {
                        ToastUtil.showToast(message)
                        presenter.sendHangupMessage("")
                        presenter.sendTrackEvent("接听心跳 返回异常code:$code $message 挂断电话", true)
                        if (callActivity != null) {
                            callActivity!!.sureExitRoom("接听心跳返回code!=0:" + code + "_" + message + "_" + detail)
                        }
                        if (callActivity != null) {
                            callActivity!!.recycleRes()
                        }
                        quick()
                        return
                    }
                    //视频页面已关闭 则停止
                    if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getVideoPage())) {
                        quick()
                        return
                    }
                    // The page check above stops the loop before an event is posted for a closed
                    // video page.
                    if (data is AnswerHeartRsp) {
                        count++
                        event.data = data
                        EventBus.getDefault().post(event)
                    }
                }

                // Failures are ignored; the next beat, already queued, still runs.
                override fun onFail(message: String?, code: Int, data: Any?, flag: Int) {}
            })
    }
}
