/*
 * Holds state for a timed wall of TvResInfoItem entries tied to a home-page presenter: a
 * HandlerThread with its Handler, timing counters, a busy flag and thread-safe task collections.
 * loginOut posts to that Handler, and release tears it down.
 */
package talnobex.com.zysj.mjy.data

import android.os.Handler
import android.os.HandlerThread
import android.widget.ImageView

import com.jaltavel.mjy.ui.activity.BelvetiaHomePagePresenter

import belvetia.app.data.bean.TvResInfoItem

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class BelvetiaTvWallHelper(private var homepagePre: BelvetiaHomePagePresenter?) {


    private var threadTask: HandlerThread? = null

    private var handler: Handler? = null
    private var checkTime = 0L
    private var intervalTime = 0L
    private var isExecuting = AtomicBoolean(false)

    private var showTask: TvResInfoItem? = null
    private val taskTime = 30000 // 30s
    private val taskList = CopyOnWriteArrayList<TvResInfoItem>()
    private val tag = "TvWallHelper_"
    private val itemViewMap = ConcurrentHashMap<TvResInfoItem, ImageView?>()

    fun onResume() {
    }

    fun checkLoadTask() {
    }


    fun loginOut() {
        // Posts an empty message with what set to 2; once release has set the handler to null,
        // this call does nothing.
        handler?.sendEmptyMessage(2)
    }

    fun release() {
        // quitSafely lets messages that are already due run before the looper stops; the fields
        // below are then reset so the object holds no thread.
        threadTask?.quitSafely()
        threadTask = null
        handler = null

        checkTime = 0L
        intervalTime = 0L
        isExecuting.set(false)
        showTask = null
        taskList.clear()
    }
}
