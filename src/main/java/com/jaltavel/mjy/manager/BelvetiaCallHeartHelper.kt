/*
 * setAccept(true) must come before report, or report does nothing. Each Beat message reschedules
 * itself 5 s later before its request goes out, so the loop keeps running whatever the server
 * answers. It stops only on a what-0 message, a finished page or a hang-up. localCount and
 * receiveCount are reset on each start and compared on every successful reply.
 */
package com.jaltavel.mjy.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils

import com.jaltavel.mjy.ui.activity.CallActivity

import talnobex.com.zysj.mjy.presenter.BelvetiaCallPagePresenter
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRequestDataBack

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives the calling side's heartbeat. Once the call is accepted and report() starts it, a
 * HandlerThread sends one heartbeat every 5 seconds until quick(). The call is hung up when the
 * server says it ended or answers an error, or when the answering side's heartbeats (counted by
 * receiveAnswerHeart) stay away for more than 3 of ours.
 */
class BelvetiaCallHeartHelper(private val presenter: BelvetiaCallPagePresenter) {
    /**
     * This flag stops a second report call from starting a second thread while one is running.
     */
    private val isStartTask = AtomicBoolean(false)
    private var isAccept = false
    private var callActivity: CallActivity? = null
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * receiveCount starts one ahead of localCount and is reset to 1 in initTask.
     */
    private var receiveCount = 1
    private var localCount = 0

    fun setAccept(isAccept: Boolean) {
        this.isAccept = isAccept
    }

    fun receiveAnswerHeart() {
        receiveCount++
    }

    fun quick() {
        // The stop goes through the handler thread, so cancelTask runs there. Before report, the
        // handler is null and nothing happens.
        handler?.sendEmptyMessage(0)
    }

    fun report(activity: CallActivity, targetId: Long, type: Int, content: String?) {
        if (!isAccept || targetId == 0L || AppUtils.isPageFinish(activity)) return
        if (isStartTask.get()) return
        callActivity = activity
        // initTask runs first because it calls cancelTask, which clears the flag. Setting the flag
        // afterwards keeps it true.
        initTask()
        isStartTask.set(true)
        // The first beat is sent at once; the ones after it follow every 5 s.
        handler?.sendMessage(Message.obtain(handler, 1, Beat(targetId, type, content)))
    }

    private class Beat(val targetId: Long, val type: Int, val content: String?)

    private fun cancelTask() {
        isStartTask.set(false)
        threadTask?.quitSafely()
        threadTask = null
        /**
         * Dropping the handler's messages also discards the pending delayed beat.
         */
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initTask() {
        cancelTask()
        receiveCount = 1
        localCount = 0
        val thread = HandlerThread("CallHeartHelperTask")
        thread.start()
        threadTask = thread
        handler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> cancelTask()
                    1 -> (msg.obj as? Beat)?.let { sendBeat(it) }
                }
            }
        }
    }

    private fun sendBeat(beat: Beat) {
        val activity = callActivity
        if (activity == null || AppUtils.isPageFinish(activity)) {
            cancelTask()
            return
        }
        // The next beat is queued before the request, so a slow or failed request does not delay
        // or stop the loop.
        handler?.sendMessageDelayed(Message.obtain(handler, 1, beat), 5000L)
        presenter.reportHeart(activity, beat.targetId, beat.type, beat.content, object : BelvetiaRequestDataBack {
            override fun onSuccess(data: Any?, message: String?, name: String?, code: Int, status: Int?, map: Any?, index: Int) {
                // Replies that arrive after isAccept turns false are ignored.
                if (!isAccept) return
                if (code != 0 || TextUtils.equals(message, "通话已结束")) {
                    hangUp(message, "拨打心跳 code:$code $message 挂断电话")
                    return
                }
                // A hang-up needs receiveCount above 2 and localCount more than 3 ahead. For
                // example, with receiveCount at 3, the hang-up comes when localCount reaches 7.
                localCount++
                if (localCount - receiveCount > 3 && receiveCount > 2) {
                    hangUp(null, "拨打心跳 接收不到接听方心跳 挂断电话")
                }
            }

            // Failures are ignored; the loop goes on because the next beat is already queued.
            override fun onFail(message: String?, code: Int, data: Any?, index: Int) {}
        })
    }

    private fun hangUp(toast: String?, reason: String) {
        if (!toast.isNullOrEmpty()) ToastUtil.showToast(toast)
        // The steps run in order: toast, hang-up message, tracking event, then finishing the page
        // on the UI thread. quick queues the stop last.
        presenter.sendHangupMessage("")
        presenter.sendTrackEvent(reason, true)
        callActivity?.let { page -> page.runOnUiThread { page.finish() } }
        quick()
    }
}
