/*
 * Fetches HTProtect tokens for register, login, message sending, periodic updates and both sides
 * of a video call. Each public entry stores its callback under a fixed key in callbackMap and
 * posts a message. send, update and the video entries post 0 instead while init has not succeeded;
 * a successful init then re-posts one message for each key still waiting. A perform step fetches
 * the token, removes the key and calls back once, so a second request with the same key before
 * then replaces the first callback. Video tokens are also kept in two AtomicReferences for later
 * reads.
 */
package talnobex.belvetia.chat.base.manager

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.netease.htprotect.HTProtect

import belvetia.bfbcdeba.deaabaab.callback.CallbackString

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * 易盾帮助类
 *
 * 使用 HandlerThread 串行化所有操作，避免竞态条件。
 * 所有操作（handleWorkerMessage）都在工作线程上执行，
 * 读操作（getVideoCall / getVideoAnswer）可能在主线程，
 * 但 AtomicReference 保证了线程安全。
 *
 * 消息常量说明：
 *   0 – 初始化易盾 SDK
 *   1 – 登录校验
 *   2 – 发送消息校验
 *   3 – 定时更新
 *   4 – 注册校验
 *   5 – 视频通话校验（呼叫方）
 *   6 – 视频通话校验（被呼叫方）
 */
object BelvetiaYiDunHelper {

    // ---------- 工作线程相关 ----------
    @Volatile
    private var workerThread: HandlerThread? = null

    /**
     * Bound to workerThread's looper and recreated together with it in ensureWorkerThread, which
     * the entries call before they post.
     */
    @Volatile
    private var workerHandler: Handler? = null

    /**
     * Set only after init reports 200. It decides whether send, update and the video entries post
     * their own message or 0.
     */
    private val hasInit = AtomicBoolean(false)

    // ---------- 通用回调表（key -> CallbackString） ----------
    private val callbackMap = ConcurrentHashMap<String, CallbackString>()

    // ---------- 视频通话 token 缓存 ----------
    private val callVideoToken = AtomicReference<String?>(null)
    /**
     * Written on the worker thread by the video checks and read from any thread by the getters.
     */
    private val answerVideoToken = AtomicReference<String?>(null)

    private val isHuaWeiServer get() = BelvetiaConfigValue.isCheckServerHuaWei()
    private val logEnabled get() = BelvetiaConfigValue.openLog()

    // ---------- 对外入口：初始化 ----------
    fun init() {
        // With this check on, init returns before creating the worker thread, so the SDK is not
        // initialised from here.
        if (isHuaWeiServer) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "unNeed")
            return
        }
        ensureWorkerThread()
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "start init")
        workerHandler?.sendEmptyMessage(0)
    }

    // ---------- 对外入口：注册校验 ----------
    fun register(callback: CallbackString) {
        // Unlike send, this posts 4 without checking hasInit, so the check runs and calls back
        // even before init has succeeded.
        callbackMap["registerCheckKey"] = callback
        ensureWorkerThread()
        workerHandler?.sendEmptyMessage(4)
    }

    // ---------- 对外入口：登录校验 ----------
    fun login(callback: CallbackString) {
        // Like register, posted without waiting for init.
        callbackMap["loginCheckKey"] = callback
        ensureWorkerThread()
        workerHandler?.sendEmptyMessage(1)
    }

    // ---------- 对外入口：发送消息校验 ----------
    fun send(callback: CallbackString) {
        callbackMap["sendCheckKey"] = callback
        ensureWorkerThread()
        // Before init succeeds, 0 is posted instead; the stored key makes processPendingRequests
        // post 2 once init returns 200.
        if (hasInit.get()) {
            workerHandler?.sendEmptyMessage(2)
        } else {
            workerHandler?.sendEmptyMessage(0)
        }
    }

    // ---------- 对外入口：初始化视频通话 ----------
    fun initVideoCall() {
        // The empty callback is stored only when no token is cached, so only then does a replay
        // after init post 5 again. The call itself still posts 5 or 0 every time.
        if (callVideoToken.get().isNullOrEmpty()) {
            //占位使用
            callbackMap["videoCallKey"] = CallbackString { }
        }
        ensureWorkerThread()
        if (hasInit.get()) {
            workerHandler?.sendEmptyMessage(5)
        } else {
            workerHandler?.sendEmptyMessage(0)
        }
    }

    // ---------- 对外入口：获取视频通话 token ----------
    fun getVideoCall(): String? {
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "当前正在初始化的视频信息 aa:${callVideoToken.get()}[upload]")
        // Null before the first fetch, after resetVideoCall, or when the fetch failed.
        return callVideoToken.get()
    }

    // ---------- 对外入口：重置视频通话 token ----------
    fun resetVideoCall(){
        // Clearing first makes initVideoCall store its empty callback and fetch again.
        callVideoToken.set(null)
        initVideoCall()
    }

    // ---------- 对外入口：初始化视频通话 ----------
    fun initVideoAnswer() {
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "initVideoAnswer")
        if (answerVideoToken.get().isNullOrEmpty()) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "initVideoAnswer put")
            callbackMap["videoAnswerKey"] = CallbackString { }
        }
        ensureWorkerThread()
        if (hasInit.get()) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "initVideoAnswer send 1")
            workerHandler?.sendEmptyMessage(6)
        } else {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "initVideoAnswer send 2")
            workerHandler?.sendEmptyMessage(0)
        }
    }

    // ---------- 对外入口：获取视频通话 token ----------
    fun getVideoAnswer(): String? {
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "当前正在初始化的视频信息 bb:${answerVideoToken.get()}[upload]")
        return answerVideoToken.get()
    }

    // ---------- 对外入口：重置视频通话 ----------
    fun resetVideoAnswer() {
        // Unlike resetVideoCall, this starts no new fetch; the next initVideoAnswer does.
        answerVideoToken.set(null)
    }

    // ---------- 上次更新的触发时间（供此处判断和 handler 内共用）----------
    private var updateSendTime = 0L

    // ---------- 对外入口：定时更新 ----------
    fun update() {
        // Example: if the last run was at t=100000 ms, calls before t=163000 ms post nothing.
        // updateSendTime itself is written only in performUpdate.
        if (updateSendTime == 0L || System.currentTimeMillis() - updateSendTime >= 63 * 1000) {
            ensureWorkerThread()
            if (hasInit.get()) {
                workerHandler?.sendEmptyMessage(3)
            } else {
                workerHandler?.sendEmptyMessage(0)
            }
        }
    }

    // ========== 线程管理 ==========
    private fun ensureWorkerThread() {
        // Reuses the thread while it is alive with a looper; otherwise quits any old thread and
        // starts a fresh thread and handler.
        if (workerThread != null && workerThread!!.isAlive && workerThread!!.looper != null) {
            return
        }
        workerThread?.quitSafely()
        workerThread = null
        workerHandler = null
        workerThread = HandlerThread("YiDunWorker").apply { start() }
        // Returning true marks each message as handled by handleWorkerMessage.
        workerHandler = Handler(workerThread!!.looper) { handleWorkerMessage(it); true }
    }

    // ========== 工作线程 Handler（统一在长期存活的工作线程上执行） ==========
    private fun handleWorkerMessage(msg: Message) {
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "receiver: ${msg.what}")
        when (msg.what) {
            0 -> performInit()
            1 -> performLoginCheck()
            2 -> performSendCheck()
            3 -> performUpdate()
            4 -> performRegisterCheck()
            5 -> performVideoCallCheck()
            6 -> performVideoAnswerCheck()
        }
    }

    // ========== 操作实现（全部在工作线程执行） ==========

    private fun performInit() {
        if (!BelvetiaNetWorkUtil.isNetworkConnected()) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "no network, retry in 2s")
            // Without a network this re-posts itself after 2000 ms and tries again, with no retry
            // limit.
            workerHandler?.sendEmptyMessageDelayed(0, 2000L)
            return
        }
        if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "initCheck")
        val app = BelvetiaKBaseAgent.application.applicationContext
        HTProtect.init(app, "YOUR_YIDUN_APP_ID", { i, _ ->
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "init result: $i")
            // Any result other than 200 leaves hasInit false, so later send, update and video
            // entries post 0 again and start another init.
            if (i == 200) {
                preloadLoginToken()
                // Set before the replay, so entries arriving from now on post their own message
                // instead of another 0.
                hasInit.set(true)
                processPendingRequests()
            }
        }, null)
    }

    // ---------- 预加载 login token ----------
    private fun preloadLoginToken() {
        try {
            val start = System.currentTimeMillis()
            // Waits up to 3000 ms; the token is only logged, not stored or returned.
            val token = HTProtect.getToken(3000, "YOUR_LOGIN_BUSINESS_ID")
            val activity = BelvetiaZyBaseAgent.getActivity()
            if (logEnabled) {
                BelvetiaLogUtil.print(
                    "YiDunHelper_",
                    "preloadLoginToken time: ${System.currentTimeMillis() - start}ms, page: ${activity?.javaClass?.simpleName}"
                )
            }
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "preloadLoginToken data: ${token?.token}")
        } catch (e: Exception) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "preloadLoginToken error: ${e.message}")
        }
    }

    // ---------- 处理积压的回调请求 ----------
    private fun processPendingRequests() {
        // Loops over a snapshot of the keys, so removals by the perform steps cannot disturb it.
        // Keys are removed only when each posted message runs.
        for (key in Collections.list(callbackMap.keys())) {
            when (key) {
                "videoCallKey" -> workerHandler?.sendEmptyMessage(5)
                "loginCheckKey" -> workerHandler?.sendEmptyMessage(1)
                "registerCheckKey" -> workerHandler?.sendEmptyMessage(4)
                "sendCheckKey" -> workerHandler?.sendEmptyMessage(2)
                "videoAnswerKey" -> workerHandler?.sendEmptyMessage(6)
            }
        }
    }

    // ---------- 各类 token 获取操作 ----------
    private fun performRegisterCheck() {
        callbackAndRemove("registerCheckKey", getTokenSafely("YOUR_REGISTER_BUSINESS_ID", "register"))
    }

    private fun performLoginCheck() {
        callbackAndRemove("loginCheckKey", getTokenSafely("YOUR_LOGIN_BUSINESS_ID", "login"))
    }

    private fun performSendCheck() {
        callbackAndRemove("sendCheckKey", getTokenSafely("YOUR_SEND_BUSINESS_ID", "send"))
    }

    private fun performVideoCallCheck() {
        val token = getTokenSafely("YOUR_VIDEO_CALL_BUSINESS_ID", "videoCall")
        // Cached before the callback runs, so getVideoCall already sees it inside the callback; a
        // failed fetch caches null.
        callVideoToken.set(token)
        callbackAndRemove("videoCallKey", token)
    }

    private fun performVideoAnswerCheck() {
        val token = getTokenSafely("YOUR_VIDEO_ANSWER_BUSINESS_ID", "videoAnswer")
        answerVideoToken.set(token)
        callbackAndRemove("videoAnswerKey", token)
    }

    // ---------- 定时更新 ----------
    private fun performUpdate() {
        val activity = BelvetiaZyBaseAgent.getActivity()
        // Runs only while the current activity is unfinished and its simple class name is
        // IMNChatActivity. Otherwise the 63 s chain stops until a later update() starts it again.
        if (!AppUtils.isPageFinish(activity) && activity?.javaClass?.simpleName == "IMNChatActivity") {
            val now = System.currentTimeMillis()
            if (updateSendTime == 0L || now - updateSendTime >= 63 * 1000) {
                updateSendTime = now
                // The returned token is not used; only the fetch itself happens.
                getTokenSafely("YOUR_SEND_BUSINESS_ID", "updateSend")
                scheduleNextUpdate()
            } else {
                // A message that arrives early fetches nothing but still schedules another check
                // 63 s later.
                scheduleNextUpdate()
            }
        } else {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "updateSend skipped (page finish or not IMNChatActivity)")
        }
    }

    private fun scheduleNextUpdate() {
        workerHandler?.sendEmptyMessageDelayed(3, 63 * 1000L)
    }

    // ===================== 工具方法 =========================
    private fun getTokenSafely(businessId: String, logTag: String): String? {
        // Any exception or a null result gives null, so callers get a token or null and never a
        // throw.
        return try {
            val start = System.currentTimeMillis()
            val result = HTProtect.getToken(3000, businessId)
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "$logTag time: ${System.currentTimeMillis() - start}ms")
            val token = result?.token
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "$logTag data: $token")
            token
        } catch (e: Exception) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "$logTag error: ${e.message}")
            null
        }
    }

    private fun callbackAndRemove(key: String, token: String?) {
        // remove makes each callback fire at most once; if an earlier message already took the
        // key, this call does nothing.
        val callback = callbackMap.remove(key)
        if (callback != null) {
            if (logEnabled) BelvetiaLogUtil.print("YiDunHelper_", "$key callback")
            callback.onBack(token)
        }
    }
}
