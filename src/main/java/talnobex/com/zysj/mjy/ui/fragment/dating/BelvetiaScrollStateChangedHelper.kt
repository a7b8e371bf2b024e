/*
 * Turns RecyclerView scroll-state changes (0 idle, 1 dragging, 2 settling) into three listener
 * calls: drag start, fling start and stop. State is kept between calls in oldState, a fling
 * counter and a pending-delay flag. After a scroll that settled more than once, the stop callback
 * is held back for one second, and a new scroll within that second cancels it.
 */
package talnobex.com.zysj.mjy.ui.fragment.dating

import androidx.recyclerview.widget.RecyclerView
import talnobex.belvetia.base.common.extras.postDelay

/**
 * 列表滚动监听类
 */
class BelvetiaScrollStateChangedHelper(private val listener: ScrollStateChangedListener) {
    private var oldState = 0
    private var fastScrollCount = 0
    private var isDelayFastScroll = false

    /**
     * 滚动监听
     *
     * @param recyclerView 发生滚动的列表
     * @param newState     新的滚动状态
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when {
            // A drag that begins while settling (oldState 2) falls to the else branch and is
            // ignored, so oldState stays 2.
            1 == newState && oldState == 0 -> {
                // 开始滚动
                isDelayFastScroll = false
                oldState = newState
                listener.onScrollStateChangedStartScroll(recyclerView, newState)
            }
            newState == 0 -> {
                // 滚动结束
                if (2 == oldState && fastScrollCount > 1) {
                    // 强制隔1秒以上才给结束动作
                    if (!isDelayFastScroll) {
                        isDelayFastScroll = true
                        postDelay(1000L) {
                            // The flag is the cancel switch: a new drag or fling, or an immediate
                            // stop, clears it, so this deferred stop does nothing.
                            if (isDelayFastScroll) {
                                fastScrollCount = 0
                                isDelayFastScroll = false
                                listener.onScrollStateChangedStopScroll(recyclerView, newState)
                            }
                        }
                    }
                } else {
                    fastScrollCount = 0
                    isDelayFastScroll = false
                    listener.onScrollStateChangedStopScroll(recyclerView, newState)
                }
                oldState = newState
            }
            else -> {
                // 快速滚动
                if (1 == oldState && 2 == newState) {
                    // 开始快速滚动，取消未完成的延时结束回调
                    fastScrollCount++
                    isDelayFastScroll = false
                    oldState = newState
                    listener.onScrollStateChangedScrolling(recyclerView, newState)
                } else if (2 == oldState && 2 == newState) {
                    // For example: a drag, then a fling (count 1), then a touch during the settle
                    // (ignored), then a second fling (2 to 2, count 2); the following idle then
                    // defers the stop by one second.
                    fastScrollCount++
                }
            }
        }
    }

    /**
     * 滚动监听回调
     */
    interface ScrollStateChangedListener {
        /**
         * 开始滚动
         */
        fun onScrollStateChangedStartScroll(recyclerView: RecyclerView, newState: Int)

        /**
         * 开始快速滚动
         */
        fun onScrollStateChangedScrolling(recyclerView: RecyclerView, newState: Int)

        /**
         * 滚动结束
         */
        fun onScrollStateChangedStopScroll(recyclerView: RecyclerView, newState: Int)
    }
}
