/*
 * Shows a red-envelope icon with the earliest envelope's avatar, a count badge, an optional
 * description and a countdown, and reports clicks and automatic openings through a callback.
 * initData, addData and removeData rewrite one MutableStateFlow of envelopes sorted by
 * openTimestamp. A collector started in the constructor redraws on each new state through
 * updateUI. For envelopes of type 4 that are not yet auto-played, updateUI also starts a coroutine
 * countdown that fires the callback with code 1 when the open time arrives. Pause and resume of
 * the lifecycle owner, window detach and ON_DESTROY drive the timers, and safeRelease is one-way:
 * once it runs, every method returns early.
 */
package belvetia.feature.chatroom.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import belvetia.common.base.callback.BelvetiaCallBackObjInt
import belvetia.voiceroom.mic.bean.BelvetiaChatMsgRedEnvelopesBean
import belvetia.roomcore.shared.bean.BelvetiaChatMsgRedEnvelopesIconBean

import talnobex.belvetia.library.tools.utils.BelvetiaCountDownTimerUtil
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaServerTimeUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.ChatroomViewRedEnvelopesIconBinding

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * 房间页面直播间里面的红包模块的首页icon视图样式类
 */
class BelvetiaChatRoomRedEnvelopesIconView : FrameLayout {

    // region 常量与状态
    private val TAG = "ChatRoomRedEnvelopesIconView_"
    /**
     * timerLock guards countDownTimer, jobLock guards skyCollectJob, and lifecycleLock guards
     * lifecycleObserver together with observedLifecycle.
     */
    private val timerLock = Any() // 计时器专用锁
    private val jobLock = Any() // 任务专用锁
    private val lifecycleLock = Any() // 生命周期专用锁
    /**
     * Set once by safeRelease and never cleared here, so a released view stays inert even if it is
     * attached again.
     */
    private val isReleased = AtomicBoolean(false) // 释放状态标志
    private val isViewAttached = AtomicBoolean(false) // 视图附着状态
    /**
     * Set by pauseTimer and consumed by resumeTimer, so a resume only restarts timers after a real
     * pause.
     */
    private val isPaused = AtomicBoolean(false) // 暂停状态

    // 使用StateFlow保持响应式数据流
    private val _redEnvelopeState = MutableStateFlow(RedEnvelopeState())
    /**
     * Read-only view of the state; updateUI is driven by collecting it, while writers go through
     * _redEnvelopeState.update.
     */
    private val redEnvelopeState: StateFlow<RedEnvelopeState> = _redEnvelopeState.asStateFlow()

    /**
     * The on-screen text countdown for currentTask, separate from the coroutine countdown used for
     * type 4 envelopes.
     */
    private var countDownTimer: CountDownTimer? = null
    private val skyFlowTimer = BelvetiaCountDownTimerUtil()
    /**
     * The owner and its lifecycle are held weakly so this view does not keep a destroyed screen
     * alive.
     */
    private var mLifecycleOwner: WeakReference<LifecycleOwner>? = null
    private var lifecycleObserver: LifecycleEventObserver? = null
    private var observedLifecycle: WeakReference<Lifecycle>? = null

    /**
     * Receives code 0 for a user click and code 1 for an automatic opening.
     */
    private var mListener: BelvetiaCallBackObjInt? = null
    private var skyCollectJob: Job? = null
    private var uiStateJob: Job? = null

    // 状态数据类
    data class RedEnvelopeState(
        val taskList: List<BelvetiaChatMsgRedEnvelopesBean> = emptyList(),
        val currentTask: BelvetiaChatMsgRedEnvelopesBean? = null,
        val isVisible: Boolean = false
    )

    /**
     * Inflated into this layout on first use, which is the first setClick or updateUI call.
     */
    private val mViewBinding: ChatroomViewRedEnvelopesIconBinding by lazy {
        ChatroomViewRedEnvelopesIconBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    // endregion

    // region 初始化
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Only the two- and three-argument constructors exist; the two-argument one passes defStyle 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Runs during construction, before any initData or addData call, so no lifecycle owner is
        // stored yet when the collector starts.
        initView()
    }

    /**
     * Starts the state collector only; data and the lifecycle owner arrive later through initData
     * or addData.
     */
    private fun initView() {
        // 设置UI状态观察者
        setupFlowObservers()
    }

    /**
     * 设置Flow观察者
     */
    private fun setupFlowObservers() {
        // 响应式UI更新
        uiStateJob = redEnvelopeState
            .distinctUntilChanged { old, new ->
                // 状态相同时不触发UI更新
                old == new
            }
            .onEach { state ->
                if (!isReleased.get()) {
                    // The comparator treats states as equal only when the whole state is equal,
                    // so any changed item redraws.
                    updateUI(state)
                }
            }
            .catch { e ->
                BelvetiaLogUtil.e(TAG, "Flow observer error: ${e.message}")
            }
            .launchIn(getLifecycleScope())
    }
    // endregion

    // region 公开API
    fun setClick(listener: BelvetiaCallBackObjInt?) {
        // Stored so the sky countdown can report automatic openings with code 1, not only clicks.
        mListener = listener
        // A click with pending envelopes passes the earliest one with code 0. A click with none
        // releases the view permanently, hides it and passes null.
        mViewBinding.ivRedEnvelopesBg.click {
            if (isReleased.get()) return@click
            val state = _redEnvelopeState.value
            if (state.taskList.isNotEmpty()) {
                val firstData = state.taskList[0]
                // Clears the bean's finish flag before handing it over, so the receiver sees this
                // as a manual open rather than the end of a countdown.
                firstData.setFinishCountTimeCallback(false)
                listener?.onBack(firstData, 0)
            } else {
                // With an empty list there is nothing left to show, so all timers, jobs and
                // observers are torn down before hiding.
                safeRelease()
                gone(mViewBinding.flRedEnvelopesIconParent)
                listener?.onBack(null, 0)
            }
        }
    }

    /**
     * 启动天降红包协程
     */
    private fun startSkyCollectJob(redEnvelopesInfo: BelvetiaChatMsgRedEnvelopesBean) {
        // Each call cancels the previous sky job first, so at most one sky countdown runs;
        // updateUI restarts it on every state change.
        synchronized(jobLock) {
            skyCollectJob?.cancel()
            skyCollectJob = null

            // Nothing starts without a live owner, so initData or addData must have run first.
            val owner = mLifecycleOwner?.get() ?: return
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return

            // Seconds until opening, truncated; for example 4500 ms left gives 4, and a past time
            // gives 0.
            val openTimeClosely =
                (redEnvelopesInfo.openTimestamp - BelvetiaServerTimeUtil.now()).let {
                    if (it > 0) it / 1000 else 0
                }

            // An envelope already due is auto-played at once with code 1, and no coroutine or
            // lifecycle observer is set up for it.
            if (openTimeClosely <= 0) {
                redEnvelopesInfo.setAutoPlay(true)
                mListener?.onBack(redEnvelopesInfo, 1)
                return
            }

            // Tied to the owner's lifecycleScope, so the countdown is cancelled when the owner is
            // destroyed.
            skyCollectJob = owner.lifecycleScope.launch {
                if (isReleased.get()) return@launch

                // Errors in the countdown are logged and the job reference is dropped instead of
                // crashing the view.
                skyFlowTimer.countdownFlow(openTimeClosely).catch { e ->
                    BelvetiaLogUtil.e(TAG, "Sky countdown error: ${e.message}")
                    skyCollectJob = null
                }.collect { remainingSeconds ->
                    if (isReleased.get()) return@collect

                    // Per-second logging only when the app's log switch is on.
                    if (BelvetiaConfigValue.isOpenLog) {
                        BelvetiaLogUtil.d(TAG, "当前天降红包的倒数时间信息：$remainingSeconds")
                    }

                    // Only the emitted value 0 acts. It marks the bean finished and auto-played,
                    // which makes handleSkyRedEnvelopesData skip it later, then reports code 1 and
                    // cancels this job.
                    if (remainingSeconds == 0L) {
                        redEnvelopesInfo.setFinishCountTimeCallback(true)
                        redEnvelopesInfo.setAutoPlay(true)
                        mListener?.onBack(redEnvelopesInfo, 1)
                        synchronized(jobLock) {
                            skyCollectJob?.cancel()
                            skyCollectJob = null
                        }
                    }
                }
            }

            // The observer is registered only after a sky job is launched, so pause and resume
            // handling depends on a type 4 envelope having been scheduled.
            setupLifecycleObserver(owner)
        }
    }

    /**
     * 设置生命周期观察者
     */
    private fun setupLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        // Replaces any earlier observer, so repeated scheduling leaves one observer on the
        // lifecycle.
        synchronized(lifecycleLock) {
            // 先移除旧的观察者
            lifecycleObserver?.let { old ->
                observedLifecycle?.get()?.removeObserver(old)
            }

            lifecycleObserver = LifecycleEventObserver { source, event ->
                if (isReleased.get()) return@LifecycleEventObserver

                // ON_PAUSE stops both countdowns and ON_RESUME restarts them from the server
                // clock. ON_DESTROY detaches the observer and releases the view.
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> pauseTimer()
                    Lifecycle.Event.ON_RESUME -> resumeTimer(1)
                    Lifecycle.Event.ON_DESTROY -> {
                        source.lifecycle.removeObserver(lifecycleObserver!!)
                        safeRelease()
                    }

                    else -> {}
                }
            }

            // The lifecycle is remembered weakly so the next call can remove this observer from
            // the same lifecycle.
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver!!)
            observedLifecycle = WeakReference(lifecycleOwner.lifecycle)
        }
    }

    /**
     * 暂停计时器
     */
    private fun pauseTimer() {
        // Cancels without clearing the references, and marks the view paused so resumeTimer knows
        // to rebuild the countdowns.
        synchronized(timerLock) {
            countDownTimer?.cancel()
            isPaused.set(true)
        }
        // The sky job is cancelled too; resumeTimer recreates it from the remaining time instead
        // of continuing it.
        synchronized(jobLock) {
            skyCollectJob?.cancel()
        }
        BelvetiaLogUtil.d(TAG, "红包icon的视图生命状态：pauseTimer")
    }

    /**
     * 恢复计时器
     */
    private fun resumeTimer(type: Int) {
        // The type argument only appears in the log: 1 comes from ON_RESUME and 2 from window
        // attach.
        if (isReleased.get()) return

        BelvetiaLogUtil.d(TAG, "红包icon的视图生命状态：resumeTimer:${type}_isPause:${isPaused.get()}")

        // getAndSet clears the flag in one step, so a second resume without a pause in between
        // does nothing.
        if (isPaused.getAndSet(false)) {
            // 恢复倒计时
            val state = _redEnvelopeState.value
            // The text countdown restarts from the time left now; if the open time has passed, no
            // timer is started.
            state.currentTask?.run {
                (openTimestamp - BelvetiaServerTimeUtil.now()).let {
                    if (it > 0) startCountDownTimer(it / 1000)
                }
            }

            // 检查新数据
            val taskList = _redEnvelopeState.value.taskList
            // Reschedules the sky countdown for the earliest unplayed type 4 envelope.
            if (taskList.isNotEmpty()) {
                handleSkyRedEnvelopesData(taskList)
            }
        }
    }
    // endregion

    // region 业务逻辑
    /**
     * 添加数据
     */
    fun addData(
        redEnvelopesInfo: BelvetiaChatMsgRedEnvelopesBean,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Adding to a released view is ignored silently, while a destroyed owner is rejected with
        // an exception.
        if (isReleased.get()) return

        // 设置生命周期所有者
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            mLifecycleOwner = WeakReference(lifecycleOwner)
        } else {
            throw IllegalArgumentException("Cannot add data to destroyed lifecycle owner")
        }

        // 使用Flow更新状态
        _redEnvelopeState.update { currentState ->
            val newList = (currentState.taskList + redEnvelopesInfo)
                .sortedBy { it.openTimestamp }

            // The new item is appended without checking uuid, then the list is re-sorted.
            // currentTask is always the earliest opening, and the icon is visible whenever at
            // least one item remains.
            currentState.copy(
                taskList = newList,
                currentTask = newList.firstOrNull(),
                isVisible = newList.isNotEmpty()
            )
        }
    }

    /**
     * 初始化数据
     */
    fun initData(
        redEnvelopesInfo: BelvetiaChatMsgRedEnvelopesIconBean,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Unlike addData, this replaces the whole list and does not check whether the owner is
        // destroyed.
        if (isReleased.get()) return

        // 设置生命周期所有者
        mLifecycleOwner = WeakReference(lifecycleOwner)

        // 使用Flow更新状态
        _redEnvelopeState.update { currentState ->
            val newList = redEnvelopesInfo.unopenList.sortedBy { it.openTimestamp }

            // Same derivation as addData: sorted list, earliest item as currentTask, visible when
            // not empty.
            currentState.copy(
                taskList = newList,
                currentTask = newList.firstOrNull(),
                isVisible = newList.isNotEmpty()
            )
        }
    }

    /**
     * 移除数据
     */
    fun removeData(redEnvelopesInfo: BelvetiaChatMsgRedEnvelopesBean) {
        // Every entry whose uuid matches is dropped, so duplicates added twice are removed
        // together; removing the last entry makes updateUI hide the icon.
        if (isReleased.get()) return

        _redEnvelopeState.update { currentState ->
            val newList = currentState.taskList.filter {
                it.uuid != redEnvelopesInfo.uuid
            }

            currentState.copy(
                taskList = newList,
                currentTask = newList.firstOrNull(),
                isVisible = newList.isNotEmpty()
            )
        }
    }

    /**
     * 处理天降红包数据（响应式）
     */
    private fun handleSkyRedEnvelopesData(newDataList: List<BelvetiaChatMsgRedEnvelopesBean>) {
        // Because the list is sorted, this picks the earliest-opening envelope with type 4 whose
        // isAutoPlay is false; if none matches, no sky job starts.
        if (isReleased.get()) return

        newDataList.firstOrNull {
            it.type == 4 && !it.isAutoPlay
        }?.let { firstData ->
            startSkyCollectJob(firstData)
        }
    }

    /**
     * 更新UI（响应式）
     */
    private fun updateUI(state: RedEnvelopeState) {
        // Called on every distinct state, so the avatar, badge, sky job and countdown are all
        // rebuilt each time.
        if (isReleased.get()) return

        // 更新当前数据
        val currentTask = state.currentTask

        // A null currentTask means the list is empty, so the whole icon is hidden and no timers
        // are started.
        if (currentTask == null) {
            gone(mViewBinding.flRedEnvelopesIconParent)
            return
        }

        // 更新UI
        BelvetiaImageLoaderUtils.loadCircleIcon(
            mViewBinding.ivRedEnvelopesUserIcon,
            currentTask.ownerHeadImgURL
        )

        // 更新数量显示
        updateCountDisplay(state.taskList.size)

        // 处理天降红包
        handleSkyRedEnvelopesData(state.taskList)

        // 显示视图
        visible(mViewBinding.flRedEnvelopesIconParent)

        // 更新描述
        val description = currentTask.valueDesc
        // The description row is hidden for null or empty text.
        if (TextUtils.isEmpty(description)) {
            gone(mViewBinding.llRedEnvelopesDescParent)
        } else {
            visible(mViewBinding.llRedEnvelopesDescParent)
            mViewBinding.llRedEnvelopesDesc.text = description
        }

        // 处理倒计时
        (currentTask.openTimestamp - BelvetiaServerTimeUtil.now()).let { diff ->
            if (diff > 0) {
                // The countdown text is shown only while the open time is in the future; for
                // example 65000 ms left starts a 65 s timer.
                visible(mViewBinding.rtvRedEnvelopesTime)
                startCountDownTimer(diff / 1000)
            } else {
                gone(mViewBinding.rtvRedEnvelopesTime)
            }
        }
    }

    /**
     * 更新数量显示
     */
    private fun updateCountDisplay(count: Int) {
        // Counts up to 99 use the small badge; for example 150 shows as "150+" on the large badge.
        if (count < 100) {
            visible(mViewBinding.rtvRedEnvelopesCountMin)
            gone(mViewBinding.rtvRedEnvelopesCountMax)
            mViewBinding.rtvRedEnvelopesCountMin.text = count.toString()
        } else {
            gone(mViewBinding.rtvRedEnvelopesCountMin)
            visible(mViewBinding.rtvRedEnvelopesCountMax)
            mViewBinding.rtvRedEnvelopesCountMax.text = "$count+"
        }
    }

    /**
     * 启动倒计时计时器
     */
    private fun startCountDownTimer(totalSeconds: Long) {
        // Any running timer is cancelled first, so one text countdown exists at a time.
        synchronized(timerLock) {
            countDownTimer?.cancel()
            countDownTimer = null

            if (isReleased.get()) return
            // Zero or negative durations leave no timer behind, which matches the hidden time text
            // in updateUI.
            if (totalSeconds <= 0) return

            val millisInFuture = totalSeconds * 1000

            // Ticks once per second and writes the remaining time into the time text.
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (isReleased.get()) {
                        cancel()
                        return
                    }

                    // 检查视图是否还存在
                    if (!isViewAttached.get() || !mViewBinding.root.isAttachedToWindow) {
                        cancel()
                        return
                    }

                    val timeStr = formatCountdownTime(millisUntilFinished)
                    mViewBinding.rtvRedEnvelopesTime.text = timeStr
                }

                // When the countdown ends, the time text is hidden unless the view has already
                // been released.
                override fun onFinish() {
                    if (!isReleased.get()) {
                        gone(mViewBinding.rtvRedEnvelopesTime)
                    }
                }
            }.start()
        }
    }

    /**
     * Hours appear only when at least one is left; for example 3725000 ms gives "01:02:05" and
     * 125000 ms gives "02:05".
     */
    private fun formatCountdownTime(millisUntilFinished: Long): String {
        val totalSeconds = millisUntilFinished / 1000
        val hours = totalSeconds / 3600
        val remainingSeconds = totalSeconds % 3600
        val minutes = remainingSeconds / 60
        // totalSeconds % 60 equals remainingSeconds % 60, so the seconds match the minutes split.
        val seconds = totalSeconds % 60

        return when {
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%02d:%02d", minutes, seconds)
        }
    }
    // endregion

    // region 生命周期管理
    /**
     * 视图附加到窗口
     */
    override fun onAttachedToWindow() {
        // On attach, paused timers are restarted if the view has not been released.
        super.onAttachedToWindow()
        isViewAttached.set(true)
        if (!isReleased.get()) {
            resumeTimer(2)
        }
    }

    /**
     * 视图从窗口分离
     */
    override fun onDetachedFromWindow() {
        // Detach releases everything for good, so a view moved to another window stays blank until
        // it is replaced.
        isViewAttached.set(false)
        safeRelease() // 完全释放
        super.onDetachedFromWindow()
    }

    /**
     * 安全释放所有资源
     */
    fun safeRelease() {
        // getAndSet makes the release run once; every later call returns at once.
        if (isReleased.getAndSet(true)) return // 防止重复释放

        // 停止倒计时
        synchronized(timerLock) {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        synchronized(jobLock) {
            skyCollectJob?.cancel()
            skyCollectJob = null
        }

        // Stops the state collector, so later state updates no longer reach updateUI.
        uiStateJob?.cancel()
        uiStateJob = null

        synchronized(lifecycleLock) {
            // The observer is removed from the current owner's lifecycle, found through the weak
            // reference; if the owner is already gone, only the field is cleared.
            mLifecycleOwner?.get()?.lifecycle?.let { lifecycle ->
                lifecycleObserver?.let { observer ->
                    lifecycle.removeObserver(observer)
                }
            }
            lifecycleObserver = null
        }

        // Dropping the owner and listener means no callback can fire after release.
        mLifecycleOwner = null
        mListener = null

        BelvetiaLogUtil.d(TAG, "BelvetiaChatRoomRedEnvelopesIconView safely released")
    }

    /**
     * Falls back to MainScope when the view is released or no owner is stored yet, which is the
     * case during construction.
     */
    private fun getLifecycleScope(): CoroutineScope {
        return if (isReleased.get()) {
            MainScope()
        } else {
            mLifecycleOwner?.get()?.lifecycleScope ?: MainScope()
        }
    }
    // endregion
}
