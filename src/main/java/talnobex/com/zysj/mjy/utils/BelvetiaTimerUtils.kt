/*
 * Keeps per-key tick counters driven by one shared Timer and broadcasts a BelvetiaTimeEvent each
 * second. Callers register keys with addTimerKey and read them back with getTimerStep.
 */
package talnobex.com.zysj.mjy.utils

import talnobex.com.zysj.mjy.event.BelvetiaTimeEvent
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

object BelvetiaTimerUtils {

    private var timerTask : TimerTask? = null
    private var timer : Timer? = null

    /**
     * The map is concurrent because the Timer thread increments it while callers add and read
     * keys.
     */
    private val timeValueMap = ConcurrentHashMap<String, Int>()
    private var isTimerCancel = false
    fun startTimer(){
        // The previous task and timer are cancelled first, so a repeated startTimer never leaves
        // two schedules ticking.
        timerTask?.cancel()
        timer?.cancel()
        isTimerCancel = true
        // Each tick adds one to every key's count and then posts a BelvetiaTimeEvent. Ticks run at
        // once and then every 1000 ms on the Timer thread.
        timerTask = object : TimerTask() {
            override fun run() {
                timeValueMap.entries.forEach { item->
                    timeValueMap.replace(item.key, item.value, item.value + 1)
                }
                isTimerCancel = false
                EventBus.getDefault().post(BelvetiaTimeEvent())
            }
        }

        timer = Timer()
        timer?.scheduleAtFixedRate(timerTask, 0, 1000)
    }

    fun cancelTimer(){
        timerTask?.cancel()
        timer?.cancel()
        timer = null
        timeValueMap.clear()
        isTimerCancel = true
    }

    fun getTimerStep(key : String) : Int{
        // A key never added, or cleared by cancelTimer, reads as -1, which is distinct from a
        // fresh key's 0.
        return timeValueMap[key] ?: -1
    }

    fun addTimerKey(key : String){
        // Re-adding an existing key restarts its count at zero.
        timeValueMap[key] = 0
    }
}
