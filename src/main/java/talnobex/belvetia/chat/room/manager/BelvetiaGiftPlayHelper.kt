/*
 * Queues gift animations and plays them one at a time over the top activity, using a background
 * HandlerThread as a serial dispatcher. addTask posts message 1 for a normal entry or 4 for a
 * huHui entry. Message 1 appends to taskList and, when nothing is playing, sets isPlay and posts
 * message 2, which runs playGift. playGift attaches an inflated container on the UI thread and
 * plays the entry as MP4 or SVGA; each finish or failure detaches the view and posts message 2
 * again. When the queue is empty or the page is not eligible, quit posts message 3, and recycle
 * tears the thread, handler and view down so the next addTask starts over.
 */
package talnobex.belvetia.chat.room.manager

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

import belvetia.chat.room.R
import belvetia.chat.room.bean.BelvetiaGiftPlayInfo

import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils

import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class BelvetiaGiftPlayHelper {

    internal val tag = "GiftPlayHelper_"
    /**
     * Set to true when the first entry arrives while idle and back to false only in recycle, so it
     * stays true for the whole run of the queue.
     */
    internal val isPlay = AtomicBoolean(false)
    /**
     * Playback queue, read from the head; the UI thread also pushes an entry back to index 0 in
     * playGift.
     */
    internal val taskList = CopyOnWriteArrayList<BelvetiaGiftPlayInfo>()

    /**
     * Filled only by message 4 and drained by playGift, one entry per call.
     */
    internal val huHuiList = CopyOnWriteArrayList<BelvetiaGiftPlayInfo>()

    private var svgaParser: SVGAParser? = null
    /**
     * Reset to false before each play and set to true once the MP4 starts or the SVGA has been
     * parsed.
     */
    private var isPrepare: Boolean = false
    private var containerView: View? = null
    private var threadTask: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Created on first use; one shared download helper, so each playMp4 replaces its download
     * listener.
     */
    private val videoDownHelper by lazy {
        BelvetiaVideoDownloadHelper("GiftMp4Dir")
    }
    /**
     * Pages where a gift plays even when it was queued from a different page (see isPlayPage).
     */
    private val showPageList = ArrayList<String>()

    init {
        showPageList.add("IMNChatActivity")
        showPageList.add("AnswerActivity")
        showPageList.add("CallActivity")
        showPageList.add("BelvetiaFamilyChatActivityCacedafa")
    }


    /**
     * Tags the entry with the current top page, or with the live room name when
     * Constants.isOnLiveRoom is set, so isPlayPage can match it later; fromJs is always false
     * here.
     */
    fun addTask(path: String, flag: Int) {
        var pageName = AppUtils.getPageName(ActivityUtils.getTopActivity())
        if (Constants.isOnLiveRoom) {
            pageName = "BelvetiaLiveRoomFragmentFdabebaa"
        }
        addTask(path, flag, pageName, false)
    }

    fun addTask(path: String, flag: Int, pageName: String, fromJs: Boolean) {
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "addTask,flag:$flag" + "_" + path)
        }
        initThreadTask()
        val message = Message()
        // Flags 11 and 12 go to huHuiList through message 4; every other flag is queued normally
        // through message 1.
        if (flag == 11 || flag == 12) {
            message.what = 4
        } else {
            message.what = 1
        }
        val bean = BelvetiaGiftPlayInfo().apply {
            this.path = path
            this.pageName = pageName
            this.isFromJs = fromJs
        }
        val bundle = Bundle()
        // The entry travels in the bundle as a Serializable; message.obj carries only the path,
        // which the handler uses just for logging.
        bundle.putSerializable("BelvetiaGiftPlayInfo", bean)
        message.data = bundle
        message.obj = path
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "addTask send:" + path)
        }
        // Locks on the same monitor as recycle, and runs initThreadTask again inside the lock,
        // because recycle may have nulled the handler since the first call; without this the
        // message could be sent to no handler and silently lost.
        synchronized(this) {
            initThreadTask()
            handler?.sendMessage(message)
        }
    }

    /**
     * Posts message 2 so the next playGift runs on the dispatcher thread, after anything already
     * queued there; it is called from UI and download callbacks as well as from the handler.
     */
    internal fun executeTask() {
        initThreadTask()
        val message = Message()
        message.what = 2
        message.obj = ""
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "playTask send")
        }
        handler?.sendMessage(message)
    }

    /**
     * Creates the thread and handler lazily, only when the handler is null. Every message is
     * handled in order on this one thread, so enqueueing, starting playback and recycling never
     * run at the same time as each other.
     */
    private fun initThreadTask() {
        if (handler != null) return
        threadTask = HandlerThread("showGiftTask")
        threadTask?.start()
        val looper = threadTask?.looper
        if (looper != null) {
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.print(tag, "receiver:" + msg.what)
                    }
                    // Read before the message is handled, so for message 1 the logged size does
                    // not yet include the entry being added.
                    val total = taskList.size
                    if (BelvetiaConfigValue.openLog()) {
                        BelvetiaLogUtil.print(tag, "当前排队的队列大小,total：$total")
                    }
                    when (msg.what) {
                        1 -> {
                            val path = msg.obj.toString()
                            if (BelvetiaConfigValue.openLog()) {
                                BelvetiaLogUtil.print(tag, "_" + "是否播放中:${isPlay.get()}")
                                BelvetiaLogUtil.print(tag, "当前排队的队列大小：$total")
                            }

                            // A message without a bean is dropped.
                            val serializable = msg.data.getSerializable("BelvetiaGiftPlayInfo") ?: return
                            if (serializable is BelvetiaGiftPlayInfo) {
                                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "addTask:$path")

                                taskList.add(serializable)
                                // Only an entry that arrives while idle starts playback; later
                                // entries wait for a finish callback to post message 2.
                                if (!isPlay.get()) {
                                    if (BelvetiaConfigValue.openLog()) {
                                        BelvetiaLogUtil.print(tag, "_" + "add executeTask")
                                    }
                                    isPlay.set(true)
                                    executeTask()
                                }
                            }
                        }
                        2 -> {
                            if (BelvetiaConfigValue.openLog()) {
                                BelvetiaLogUtil.print(tag, "当前排队的队列大小,正在播放第：$total")
                            }
                            playGift()
                        }
                        3 -> {
                            recycle()
                        }
                        // Unlike message 1, this does not start playback. The entry waits until
                        // some later message 2 reaches playGift.
                        4 -> {
                            val path = msg.obj.toString()
                            val serializable = msg.data.getSerializable("BelvetiaGiftPlayInfo") ?: return
                            if (serializable is BelvetiaGiftPlayInfo) {
                                huHuiList.add(serializable)
                            }
                            if (BelvetiaConfigValue.openLog()) {
                                BelvetiaLogUtil.print(tag, "addTask huHui:$path")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the dispatcher thread. It first moves one huHui entry to the tail of taskList, then
     * plays the head. For example, taskList [A, B] and huHuiList [H] become [A, B, H], and A
     * plays.
     */
    internal fun playGift() {
        if (huHuiList.size > 0) {
            val bean = huHuiList[0]
            taskList.add(bean)
            huHuiList.removeAt(0)
        }
        // An empty queue ends the run: quit leads to recycle, which clears isPlay, so the next
        // addTask starts playback again.
        if (taskList.size == 0) {
            quit()
            return
        }
        val bean = taskList[0]
        taskList.removeAt(0)
        val path = bean.path
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "playTask:$path")
        }
        val activity: Activity? = ActivityUtils.getTopActivity()

        // The head entry has already been removed, and quit's recycle clears the rest of taskList.
        // A finished, missing or ineligible page therefore drops the whole queue.
        if (AppUtils.isPageFinish(activity)) {
            quit()
            return
        }
        if (activity == null) {
            quit()
            return
        }
        if (!isPlayPage(activity, bean)) {
            quit()
            return
        }

        // All view work happens on the UI thread; the dispatcher thread returns right away and
        // waits for a callback to post the next message 2.
        activity.runOnUiThread {
            initView(activity)
            // removeView detaches the container later, through a post, so a container that is
            // still attached is detached here and its gift is queued again before anything plays.
            if (containerView?.parent != null) {
                (containerView?.parent as? ViewGroup)?.removeView(containerView)
                // Puts the same entry back at the head so the retry plays it first, once the
                // posted removal has run.
                taskList.add(0, bean)
                executeTask()
                return@runOnUiThread
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // addContentView lays the full-screen container over the activity's existing content.
            activity.addContentView(containerView, params)

            val svgaView = containerView?.findViewById<SVGAImageView>(R.id.giftViewSvga)
            val mp4View = containerView?.findViewById<AnimView>(R.id.giftViewMp4)
            if (svgaView == null || mp4View == null) {
                return@runOnUiThread
            }
            // The choice rests only on ".mp4" appearing anywhere in the path, so "a.mp4?x=1" plays
            // as MP4. Everything else is treated as an SVGA URL.
            if (path.contains(".mp4")) {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playTask:mp4")
                playMp4(activity, svgaView, mp4View, path)
            } else {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playTask:svga")
                playSvga(activity, svgaView, mp4View, path)
            }
        }
    }

    /**
     * Checks in this order: an entry from JS always plays, then one from the same page, then
     * anything while in the live room, then any page in showPageList. Otherwise it returns false.
     */
    private fun isPlayPage(activity: Activity, bean: BelvetiaGiftPlayInfo): Boolean {
        val pageName: String? = AppUtils.getPageName(activity)
        if (bean.isFromJs) return true
        if (TextUtils.equals(pageName, bean.pageName)) {
            return true
        }
        if (Constants.isOnLiveRoom) {
            return true
        }
        if (showPageList.contains(pageName)) {
            return true
        }
        return false
    }

    /**
     * The first call inflates the container with the application context and sets up the shared
     * SVGA parser. Later calls keep the same container and only ask removeView to detach it, which
     * playGift handles by retrying.
     */
    private fun initView(activity: Activity) {

        if (containerView != null) {
            removeView(activity)
            return
        }
        containerView = LayoutInflater.from(BelvetiaKBaseAgent.context.applicationContext)
            .inflate(R.layout.gift_container_view, null)

        SVGAParser.shareParser().init(activity)
        svgaParser = SVGAParser.shareParser()
    }

    /**
     * Does nothing if there is no container, if the page is finishing, or if the content root has
     * no view with the giftContainer id. Otherwise removal is posted to
     * BelvetiaZyBaseAgent.HANDLER, so the container is still attached when this returns.
     */
    internal fun removeView(activity: Activity) {
        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "removeView")

        if (containerView == null) return
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        try {
            val window: Window? = activity.window ?: return
            val decorView = window?.decorView
            val group = decorView?.findViewById<ViewGroup>(android.R.id.content)
            if (group == null || group.findViewById<View?>(R.id.giftContainer) == null) return
            // Captured before posting so the later removal still targets this container after
            // recycle sets containerView to null.
            val view = containerView
            BelvetiaZyBaseAgent.HANDLER.post {
                try {
                    group.removeView(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "removeView success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //播放mp4动画
    private fun playMp4(activity: Activity, svgaView: SVGAImageView, mp4View: AnimView, path: String) {
        mp4View.visibility = View.VISIBLE
        svgaView.visibility = View.GONE
        isPrepare = false
        // If the top activity is finishing, this entry is skipped and the next one is requested.
        // If there is no top activity, it returns without requesting another.
        val activity1: Activity? = ActivityUtils.getTopActivity()
        if (AppUtils.isPageFinish(activity1)) {
            executeTask() //跳过，播放下一个
            return
        }
        if (activity1 == null) {
            return
        }

        val cacheFile = videoDownHelper.getCacheFile(path)
        // A cached file plays at once on the current (UI) thread. Otherwise a listener is
        // registered before the download starts, and a successful download plays on the UI thread.
        if (cacheFile != null && cacheFile.exists()) {
            if (BelvetiaConfigValue.isOpenLog) {
                BelvetiaLogUtil.d(tag, "播放缓存视频链接：$path")
            }
            this@BelvetiaGiftPlayHelper.startPlayMp4Gift(activity, mp4View, cacheFile)
        } else {
            videoDownHelper.setOnDownloadListener(object : BelvetiaIDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    if (file == null) return
                    if (file.exists()) {
                        activity.runOnUiThread {
                            if (BelvetiaConfigValue.isOpenLog) {
                                BelvetiaLogUtil.d(tag, "播放缓存视频链接,下载成功：$path")
                            }
                            startPlayMp4Gift(activity, mp4View, file)
                        }
                    }
                }
            })
            videoDownHelper.addTask(path)
        }
    }

    /**
     * Plays the file once, stretched to the view. Both failure and completion detach the container
     * and request the next entry; destroy and render events are only logged.
     */
    internal fun startPlayMp4Gift(activity: Activity, view: AnimView, file: File) {
        if (BelvetiaConfigValue.isOpenLog) {
            BelvetiaLogUtil.d(tag, "播放缓存视频链接：视频地址：${file.absolutePath}")
        }

        view.setLoop(1)
        view.setScaleType(ScaleType.FIT_XY)
        view.startPlay(file)
        view.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "mp4 fail:$errorType  $errorMsg")
                removeView(activity)
                executeTask()
            }

            override fun onVideoComplete() {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "mp4 onVideoComplete")
                removeView(activity)
                executeTask()
            }

            override fun onVideoDestroy() {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "mp4 onVideoDestroy")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "mp4 onVideoRender")
            }

            override fun onVideoStart() {
                isPrepare = true
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.d(tag, "mp4 onVideoStart")
            }
        })
    }

    //播放svga动画
    private fun playSvga(activity: Activity, svgaView: SVGAImageView, mp4View: AnimView, path: String) {
        mp4View.visibility = View.GONE
        svgaView.visibility = View.VISIBLE
        isPrepare = false
        val parseCompletion: SVGAParser.ParseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga onComplete")
                isPrepare = true
                svgaView.videoItem = videoItem
                svgaView.setClearsAfterDetached(true)
                svgaView.fillMode = SVGAImageView.FillMode.Clear
                svgaView.loops = 1
                svgaView.startAnimation()
                svgaView.callback = object : SVGACallback {
                    override fun onFinished() {
                        if (BelvetiaConfigValue.openLog()) {
                            BelvetiaLogUtil.print(tag, "playSvga onFinished")
                        }
                        removeView(activity)
                        executeTask()
                    }

                    override fun onPause() {
                        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga onPause")
                    }

                    override fun onRepeat() {
                        if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga onRepeat")
                    }

                    override fun onStep(frame: Int, percentage: Double) {

                    }
                }
            }

            // A parse error is handled like a finished play: the view is detached and the queue
            // moves on.
            override fun onError() {
                if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga onError")
                removeView(activity)
                executeTask()
            }
        }
        // A path that is not a valid URL throws MalformedURLException, and a null svgaParser
        // (after recycle) throws NullPointerException from !!. Both are caught here and the entry
        // is skipped.
        try {
            val url = URL(path)
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga decodeFromURL:")
            svgaParser!!.decodeFromURL(url, parseCompletion, object : SVGAParser.PlayCallback {
                override fun onPlay(file: List<File>) {
                    if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "PlayCallback")
                    if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "PlayCallback,size:" + file.size)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            if (BelvetiaConfigValue.openLog()) BelvetiaLogUtil.print(tag, "playSvga Exception:" + e.message)
            removeView(activity)
            executeTask()
        }
    }

    /**
     * Does nothing when no thread exists. Otherwise recycle is queued as message 3, so it runs on
     * the dispatcher thread after messages already ahead of it.
     */
    fun quit() {
        if (threadTask == null) return
        initThreadTask()
        val message = Message()
        message.what = 3
        message.obj = ""
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "quit")
        }
        handler?.sendMessage(message)
    }

    /**
     * Runs on the thread it shuts down: quitSafely lets the current message finish, and
     * removeCallbacksAndMessages drops pending ones. taskList is cleared but huHuiList is left as
     * it is.
     */
    internal fun recycle() {
        if (BelvetiaConfigValue.openLog()) {
            BelvetiaLogUtil.print(tag, "recycle")
        }
        isPlay.set(false)
        synchronized(this) {
            if (threadTask != null) {
                threadTask?.quitSafely()
                threadTask = null
            }
            if (handler != null) {
                handler?.removeCallbacksAndMessages(null)
                handler = null
            }
        }
        svgaParser = null
        taskList.clear()

        val activity: Activity? = ActivityUtils.getTopActivity()
        if (activity == null) return

        if (containerView == null || AppUtils.isPageFinish(activity)) {
            containerView = null
            return
        }
        // Detaches the container on the UI thread, then nulls it so the next playGift inflates a
        // new one.
        activity.runOnUiThread {
            removeView(activity)
            containerView = null
        }
    }
}
