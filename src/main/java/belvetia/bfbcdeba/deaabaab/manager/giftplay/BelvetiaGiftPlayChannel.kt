/*
 * Plays queued gift animations one after another on top of rootView for as long as the lifecycle
 * owner lives. add pushes a play request into an unbounded channel, and a coroutine in the owner's
 * lifecycleScope receives requests in order and waits for each handler to return before taking the
 * next. Ordinary gifts whose URL contains ".mp4" are fetched through a download cache and played
 * in an AnimView, ".svga" URLs are decoded and played in an SVGAImageView, and translation gifts
 * enlarge an icon and move it toward a target rectangle. onDestroy cancels and drops the channel,
 * which ends the loop.
 */
package belvetia.bfbcdeba.deaabaab.manager.giftplay

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bfbcdeba.deaabaab.extras.dp2px
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaIDownloadListener
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.BelvetiaGiftPlayType
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.GiftView
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.OrdinaryGiftPlayEntity
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.TranslationAnimateEntity
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.giftScale
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.giftTranslation
import talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay.resetGiftView
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.awaitPost
import talnobex.belvetia.framework.kit.utils.ktx.getCenterXYOnScreen
import kotlinx.coroutines.channels.Channel

import java.io.File
import java.net.URL
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 礼物播放通道
 */
class BelvetiaGiftPlayChannel(
    lifecycleOwner: LifecycleOwner,
    /**
     * 添加到哪个[rootView]中.
     */
    private val rootView: ViewGroup
) : DefaultLifecycleObserver {

    private val TAG = "BelvetiaGiftPlayChannel"

    /**
     * Downloads and caches gift videos under the "GiftMp4Dir" name; built only when the first mp4
     * gift needs a file.
     */
    private val videoDownHelper by lazy { BelvetiaVideoDownloadHelper("GiftMp4Dir") }
    /**
     * Shared SVGA parser, initialised with the application context the first time playSvga uses
     * it.
     */
    private val svgaParser by lazy { SVGAParser.shareParser().apply { init(BelvetiaArmsUtils.context) } }

    /**
     * Each view is built and added to rootView on first access, so rootView gains no child until a
     * gift of that kind arrives; that access happens inside the lifecycleScope loop, which runs on
     * the main thread.
     */
    private val svgaView by lazy { addToRootView(createSVGAImageView()) as SVGAImageView }
    private val animView by lazy { addToRootView(createAnimView()) as AnimView }
    /**
     * Only the wrapped ImageView is added to rootView, while resetGiftView, giftScale and
     * giftTranslation act on the GiftView wrapper; this single instance is reused for every
     * translation gift.
     */
    private val translationView by lazy {
        createTranslationView().also {
            addToRootView(it.view)
        }
    }

    /**
     * UNLIMITED capacity means trySend never fails for lack of room while the channel is open; the
     * field is nullable so onDestroy can drop it and turn later add calls into no-ops.
     */
    private var channel: Channel<BelvetiaGiftPlayType>? = Channel(Channel.UNLIMITED)

    init {
        // Registers this observer so onDestroy can close the channel.
        lifecycleOwner.lifecycle.addObserver(this)

        // Single consumer: the mp4 and svga handlers suspend until their animation ends or fails,
        // so those gifts play strictly one at a time in the order they were added.
        lifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                // Once the channel is cancelled, receiveCatching yields a closed result whose
                // getOrNull is null, and a null channel gives null too; either way the coroutine
                // returns.
                val playType = channel?.receiveCatching()?.getOrNull()?: return@launch
                ensureActive() // 预防协程已经关闭
                when (playType) {
                    is BelvetiaGiftPlayType.Ordinary -> {
                        handleOrdinaryGiftPlay(playType.entity)
                    }
                    is BelvetiaGiftPlayType.TranslationAnimate -> {
                        handleTranslationAnimate(playType.entity)
                    }
                }
            }
        }
    }

    /**
     * Queues a gift without suspending, from any thread; after onDestroy the channel is null and
     * the call does nothing.
     */
    fun add(playType: BelvetiaGiftPlayType) {
        channel?.trySend(playType)
    }

    /**
     * 处理普通礼物播放类型.
     */
    private suspend fun handleOrdinaryGiftPlay(entity: OrdinaryGiftPlayEntity) {

        // The ".mp4" test runs first, so a URL containing both substrings plays as video; a null
        // URL or one with neither substring plays nothing and the loop moves straight on to the
        // next gift.
        val url = entity.url
        if (url != null && url.contains(".mp4")) {
            // When getMp4File yields null the gift is skipped.
            val mp4File = getMp4File(url) ?: return
            playMp4(animView, mp4File)
        } else if (url != null && url.contains(".svga")) {
            playSvga(svgaView, url)
        }
    }

    private suspend fun handleTranslationAnimate(entity: TranslationAnimateEntity) {

        // Any non-positive target coordinate or size skips the gift, so a target at x = 0 is
        // treated as missing.
        if (entity.targetViewX <= 0 || entity.targetViewY <= 0
            || entity.targetViewWidth <= 0 || entity.targetViewHeight <= 0
        ) return

        // The same translation view serves every gift, so it goes through resetGiftView first.
        val view = resetGiftView(translationView, true)

        // The cast relies on the view being the ImageView built in createTranslationView; a null
        // giftIcon loads nothing, but the animation still runs.
        entity.giftIcon?.let { BelvetiaImageLoaderUtils.loadIconNoBg(view.view as ImageView, it) }

        /**
         * 等待视图完成布局.
         */
        view.view.awaitPost()

        // The on-screen center is the origin of the move: the offsets given to giftTranslation are
        // target minus center, e.g. targetViewX 300 with center X 540 gives -240. A zero on either
        // axis is taken as not laid out, and the gift is skipped.
        val viewLoc = view.view.getCenterXYOnScreen()
        val viewX = viewLoc.first
        val viewY = viewLoc.second
        if (viewX == 0f || viewY == 0f) return

        /** 播放放大动画 . */
        view.giftScale()

        // Leaves 500 ms between starting the scale and starting the translation.
        delay(500)

        /** 平移变成消息中的图片. */
        view.giftTranslation(
            entity.targetViewX - viewX, entity.targetViewY - viewY,
            entity.targetViewWidth, entity.targetViewHeight
        )
    }

    /**
     * Resumes at once with an existing cache file; otherwise registers a listener on the helper
     * and queues the download. Success resumes with the downloaded file, failure with whatever
     * getCacheFile returned, which may be null. The isActive checks keep a late or repeated
     * callback from resuming twice.
     */
    private suspend fun getMp4File(url: String): File? = suspendCancellableCoroutine { cont ->

        val cacheFile = videoDownHelper.getCacheFile(url)
        if (cacheFile?.exists() == true) {
            if (cont.isActive) cont.resume(cacheFile, null)
        } else {
            videoDownHelper.setOnDownloadListener(object : BelvetiaIDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    if (cont.isActive) cont.resume(file, null)
                }

                override fun onDownloadFail() {
                    if (cont.isActive) cont.resume(cacheFile, null)
                }
            })
            videoDownHelper.addTask(url)
        }
    }

    /**
     * Plays the file once and suspends until the AnimView reports failure, completion or destroy,
     * so the loop never starts the next gift mid-video. The lambda given to resume runs only if
     * the coroutine was cancelled by then, and in that case it clears the listener.
     */
    private suspend fun playMp4(mp4View: AnimView, videoFile: File) =
        suspendCancellableCoroutine<Unit> { cont ->
            mp4View.setLoop(1)
            // FIT_XY stretches frames to the full-size view, which fills rootView.
            mp4View.setScaleType(ScaleType.FIT_XY)
            mp4View.setAnimListener(object : IAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                    //播放失败
                    if (cont.isActive) cont.resume(Unit) {
                        mp4View.setAnimListener(null)
                    }
                }

                override fun onVideoComplete() {
                    //播放完成
                    if (cont.isActive) cont.resume(Unit) {
                        mp4View.setAnimListener(null)
                    }
                }

                override fun onVideoDestroy() {
                    //播放销毁
                    if (cont.isActive) cont.resume(Unit) {
                        mp4View.setAnimListener(null)
                    }
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                override fun onVideoStart() {
                }

            })
            // Started only once the listener is set, so a failure reported at once still resumes.
            mp4View.startPlay(videoFile)

            // If the waiting coroutine is cancelled, for example when the lifecycle scope ends,
            // the listener is removed so later player events no longer reach it.
            cont.invokeOnCancellation {
                mp4View.setAnimListener(null)
            }
        }

    /**
     * Decodes the URL with the shared parser, plays the result once on the shared SVGAImageView
     * and suspends until it finishes. Decode errors, and exceptions thrown while starting the
     * decode such as a MalformedURLException from URL(url), resume too, so the loop never waits on
     * a gift that cannot play.
     */
    private suspend fun playSvga(svgaView: SVGAImageView, url: String) =
        suspendCancellableCoroutine<Unit> { cont ->

            try {
                svgaParser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {

                        // Replaced for every gift because one view plays them all; only onFinished
                        // ends the wait.
                        svgaView.callback = object : SVGACallback {
                            override fun onFinished() {
                                //播放结束
                                if (cont.isActive) cont.resume(Unit, null)
                            }

                            override fun onPause() {
                            }

                            override fun onRepeat() {
                            }

                            override fun onStep(frame: Int, percentage: Double) {
                            }

                        }

                        svgaView.setVideoItem(videoItem)
                        // With FillMode.Clear the view shows nothing once its single loop ends,
                        // and clearsAfterDetached clears it when it is detached.
                        svgaView.clearsAfterDetached = true
                        svgaView.fillMode = SVGAImageView.FillMode.Clear
                        svgaView.loops = 1
                        svgaView.startAnimation()

                    }

                    override fun onError() {
                        //播放失败
                        if (cont.isActive) cont.resume(Unit, null)
                    }
                }, object : SVGAParser.PlayCallback {
                    override fun onPlay(file: List<File>) {

                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                if (cont.isActive) cont.resume(Unit, null)
            }
        }

    /**
     * Full-size centered overlay with CENTER_CROP scaling.
     */
    private fun createSVGAImageView(): SVGAImageView {
        val view = SVGAImageView(rootView.context)
        view.id = View.generateViewId()
        view.layoutParams = generateCenterLayoutParams(MATCH_PARENT, MATCH_PARENT)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        return view
    }

    private fun createAnimView(): AnimView {
        val animView = AnimView(rootView.context)
        animView.id = View.generateViewId()
        animView.layoutParams = generateCenterLayoutParams(MATCH_PARENT, MATCH_PARENT)

        return animView
    }

    /**
     * 100 dp square ImageView centered in rootView, the starting point of translation gifts.
     */
    private fun createTranslationView(): GiftView {
        val titleBarIconIdV = ImageView(rootView.context)
        titleBarIconIdV.id = View.generateViewId()
        val dp100 = 100.dp2px()
        titleBarIconIdV.layoutParams = generateCenterLayoutParams(dp100, dp100)
        return GiftView(titleBarIconIdV)
    }

    /**
     * Centering is expressed per parent type: gravity for FrameLayout, CENTER_IN_PARENT for
     * RelativeLayout, and all four edges tied to the parent for ConstraintLayout.
     */
    private fun generateCenterLayoutParams(width: Int, height: Int): ViewGroup.LayoutParams = when (rootView) {
        is FrameLayout -> {
            FrameLayout.LayoutParams(
                width, height
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        is RelativeLayout -> {
            RelativeLayout.LayoutParams(
                width, height
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        is ConstraintLayout -> {
            ConstraintLayout.LayoutParams(
                width, height
            ).apply {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            }
        }
        else -> {
            // Other ViewGroups get plain params with no centering rule, so placement is left to
            // that parent.
            ViewGroup.LayoutParams(
                width, height
            )
        }
    }

    /**
     * 将[view]添加到当前的[rootView]中.
     */
    private fun addToRootView(view: View): View {
        // Returns the same view so the lazy initialisers can add and cast in one expression.
        rootView.addView(view)
        return view
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling closes the channel and discards queued gifts; the loop's receive then returns
        // a closed result and the coroutine ends.
        channel?.cancel(CancellationException("onDestroy: 页面已经关闭"))
        channel = null
    }
}
