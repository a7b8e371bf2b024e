/*
 * Shows a rotating wall of TV notification items in one of two frame containers while the owner is
 * resumed. startTraining polls the repository every 30 seconds and times the first request from
 * the previous one. Each successful list replaces the channel and the consumer job. A new
 * unbounded channel is filled on the default dispatcher, and a lifecycleScope coroutine drains it
 * into TvWallView, updating the info and starting a countdown for each item. onDestroy cancels
 * both the channel and the job.
 */
package belvetia.chat.room.helper

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import belvetia.bcadeaat.cffbbcfb.core.BelvetiaHttpResult
import com.daltavia.module_fate.pins.bean.BelvetiaTvNotifyContentBean
import belvetia.bcebfffc.fcafaaed.widget.TvWallView

import talnobex.belvetia.modules.fate.repository.BelvetiaFateRepository
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import kotlinx.coroutines.channels.Channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BelvetiaTvNotifyHelper(
    private val lifecycleOwner: LifecycleOwner,
    topTvWallViewGroup: FrameLayout,
    tvWallViewGroup: FrameLayout,
) : DefaultLifecycleObserver {

    private var processingJob: Job? = null
    private val TAG :String = "BelvetiaTvNotifyHelper"
    private val repository by lazy { BelvetiaFateRepository() }
    private var tvWallViewContainer: ViewGroup? = null
    private var tvWallView: TvWallView? = null
    private var channel: Channel<BelvetiaTvNotifyContentBean.TvInfoItem>? = null
    /**
     * Time in milliseconds when the most recent request started; it starts at 0, so the first
     * resume fetches at once.
     */
    private var lastRequestTime = 0L

    init {
        // Registering as an observer is what lets onDestroy clean up the channel and job.
        lifecycleOwner.lifecycle.addObserver(this)
        topTvWallViewGroup.visibility = View.GONE
        tvWallViewGroup.visibility = View.GONE
        // UI types 2, 3 and 4 use tvWallViewGroup and every other type uses topTvWallViewGroup;
        // the chosen container stays hidden until the first item is consumed.
        tvWallViewContainer = when (AppUtils.getUiType()) {
            2, 3, 4 -> {
                tvWallViewGroup
            }

            else -> topTvWallViewGroup
        }
        tvWallView = TvWallView(tvWallViewContainer!!.context)
        tvWallViewContainer!!.addView(tvWallView)
    }

    fun startTraining() {
        lifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the owner drops below RESUMED and restarted on the next
            // resume, so the interval check runs again each time; resuming 12000 ms after the last
            // request waits 18000 ms before fetching.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 1. 初始化请求
                val lastRequestInterval = System.currentTimeMillis() - lastRequestTime
                val RANDOM_INTERVAL_MS = 30000L
                if (lastRequestInterval >= RANDOM_INTERVAL_MS) {
                    getTVNotifyContent()
                } else {
                    delay(RANDOM_INTERVAL_MS - lastRequestInterval)
                    getTVNotifyContent()
                }
                // 2. 定时轮询
                while (isActive) {
                    delay(RANDOM_INTERVAL_MS)
                    getTVNotifyContent()
                }
            }
        }
    }

    private suspend fun getTVNotifyContent() {
        // Stamped before the call, so the interval counts from the start of the request, failed
        // ones included.
        lastRequestTime = System.currentTimeMillis()
        val result =
            repository.getTVNotifyContent(userId = BelvetiaAppAccountHelper.userId)
        when (result) {
            is BelvetiaHttpResult.Success -> {
                startProcessing(result.data?.list)
            }

            is BelvetiaHttpResult.Failure -> {
                // This delay runs inside the polling loop, so after a failure the next request
                // comes about 35 seconds later.
                delay(5000L)//发生错误时延迟 5 秒
            }

            else -> {}
        }
    }

    private fun startProcessing(list: List<BelvetiaTvNotifyContentBean.TvInfoItem>?) {
        // A null list leaves the current channel and consumer untouched.
        if (list == null) return
        // Replacing the channel drops any items not yet shown, then the old consumer is cancelled
        // before the new one starts.
        createChannel()
        cancelJob()
        processingJob = lifecycleOwner.lifecycleScope.launch {
            try {
                for (item in channel!!) {
                    val container = tvWallViewContainer
                    val wallView = tvWallView
                    if (container != null && wallView != null) {
                        // The container first becomes visible here, when an item is actually
                        // shown.
                        if (container.visibility != View.VISIBLE) container.visibility = View.VISIBLE

                        wallView.updateInfo(item)
                        wallView.startCountdown(item.ttl)
                    }
                }
            } catch (e: Exception) {
                ensureActive() // 协程已取消时重新抛出取消异常，其他异常忽略
            }
        }
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            var dataSuccessfulNumber: Int = 0
            list.forEach {
                // An unlimited channel rejects a send only once it is closed or cancelled, for
                // example after onDestroy.
                if (channel?.trySend(it)?.isSuccess == true) {
                    dataSuccessfulNumber++
                }
            }
            BelvetiaLogUtil.reportLog(TAG, "入队成功数: ${dataSuccessfulNumber}/${list.size}")
        }
    }

    private fun createChannel() {
        cancelChannel()
        channel = Channel(Channel.UNLIMITED)
    }

    private fun cancelChannel() {
        channel?.cancel()
        channel = null
    }

    private fun cancelJob() {
        processingJob?.cancel()
        processingJob = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling the channel discards pending items, and cancelling the job stops the consumer
        // loop.
        cancelChannel()
        cancelJob()
    }

}
