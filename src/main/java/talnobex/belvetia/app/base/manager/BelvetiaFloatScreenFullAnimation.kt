/*
 * Shows a full-width floating banner on top of an activity's content: it inflates a layout, fills
 * in the background effect, avatars and HTML text, adds the view with addContentView and slides it
 * in from the right. After 1500 ms it starts a horizontal scroll. When the scroll ends, the banner
 * slides out, and 1100 ms later taskOut hides and detaches it and fires finishCallback. The
 * activity, view and animators are held through SoftReference, so each access goes through get()
 * and may find nothing. reset and remove cancel the posted runnables and stop the scroll, while
 * hasPlay tracks whether a banner is up.
 */
package talnobex.belvetia.app.base.manager

import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType

import belvetia.app.base.R
import belvetia.app.data.bean.GlobalFloatScreenInfoBean
import belvetia.bfbcdeba.deaabaab.callback.Callback
import belvetia.bfbcdeba.deaabaab.widget.round.RoundFrameLayout

import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.bfbcdeba.deaabaab.helper.BelvetiaVideoDownloadHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenScroll
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean

class BelvetiaFloatScreenFullAnimation(finishCallback: Callback?) {
    private val TAG = "BelvetiaFloatScreenFullPlayHelper"

    private var softShowActivity: SoftReference<Activity>? = null
    private fun getShowActivity() = softShowActivity?.get()

    private var softShowView: SoftReference<View>? = null
    private fun getShowView() = softShowView?.get()

    private val floatScroll by lazy { BelvetiaFloatScreenScroll() }
    private val downHelper by lazy { BelvetiaVideoDownloadHelper("floatScreenFullVideo") }
    private val finishCallback = finishCallback
    /**
     * Last step of a play: hides the view, then detaches it via remove, which also clears hasPlay
     * and cancels pending runnables, and only then notifies finishCallback.
     */
    private val taskOut = Runnable {
        getShowView()?.gone()
        remove(getShowActivity())
        finishCallback?.callback()
    }
    private var taskStart: Runnable? = null
    private val showViewLayoutParams by lazy {
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    /**
     * Stops a play at any stage; the view is detached only while the stored activity is not
     * finished.
     */
    fun reset() {
        floatScroll.stop()
        taskStart?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }
        resetAnim()
        val showActivity = getShowActivity()
        if (!AppUtils.isPageFinish(showActivity)) {
            remove(showActivity)
        }
    }

    fun showFloatScreen(
        activity: Activity?,
        floatInfo: GlobalFloatScreenInfoBean
    ) {
        // A finished page shows nothing, and finishCallback is not fired.
        if (AppUtils.isPageFinish(activity)) {
            return
        }
        activity?.let {
            softShowActivity?.clear()
            softShowActivity = SoftReference(activity)
            val showView = LayoutInflater.from(activity)
                .inflate(R.layout.float_screen_full_view, null)
            inflateFloatView(
                showView,
                floatInfo
            )
            initAnim(showView)
            // The banner is laid over the existing content at full width and wrap-content height,
            // using the shared lazy layout params.
            activity.addContentView(showView, showViewLayoutParams)
            fadeAnimIn?.get()?.start()
            hasPlay.set(true)
            // The view is looked up through softShowView when this runs, not when it is created;
            // softShowView is assigned just below, which works because the runnable runs at least
            // 1500 ms later.
            val start = Runnable {
                val floatScreenScroll =
                    getShowView()?.findViewById<HorizontalScrollView>(R.id.floatScreenScroll)
                floatScroll.setShowTime(floatInfo.showTime.toInt())
                // Runs when the scroll completes: cancels the slide-in in case it is still
                // running, then slides out; taskOut at 1100 ms removes the view partway through
                // the 3000 ms out animation.
                floatScroll.start(floatScreenScroll) {
                    fadeAnimIn?.get()?.cancel()
                    fadeAnimOut?.get()?.start()
                    BelvetiaZyBaseAgent.HANDLER.postDelayed(taskOut, 1100)
                }
            }
            taskStart = start
            BelvetiaZyBaseAgent.HANDLER.postDelayed(start, 1500)
            softShowView?.clear()
            softShowView = SoftReference(showView)
        }
    }


    /**
     * Slide distance of 344 dp in pixels, used as both the off-screen start and the left exit
     * offset.
     */
    private val floatScreenOutSw by lazy { AppUtils.int2Float(AppUtils.dip2px(344f)) }
    private val floatScreenOutScreenW by lazy { AppUtils.getWidthPx(BelvetiaZyBaseAgent.getApplication()) }

    /**
     * Creates fresh in/out animators bound to fullFloatScreenParent; resetAnim first cancels any
     * from a previous banner so two animators never drive the same property.
     */
    private fun initAnim(view: View) {
        val floatScreenLayout = view.findViewById<View>(R.id.fullFloatScreenParent)
        resetAnim()
        // Keyframes are evenly spaced in fraction: the banner moves from the right edge to 0
        // during the first third of the 3000 ms timeline, then holds at 0.
        fadeAnimIn = SoftReference(
            ObjectAnimator.ofFloat(
                floatScreenLayout,
                "translationX",
                floatScreenOutSw,// 从右侧滑入
                0f, 0f,
                0f
            )
        )
        fadeAnimIn?.get()?.duration = 3000
        // Reaches -floatScreenOutSw at one third of the timeline and returns to 0 after that, but
        // taskOut hides the view at 1100 ms, near the leftmost point.
        fadeAnimOut = SoftReference(
            ObjectAnimator.ofFloat(
                floatScreenLayout,
                "translationX",
                0f,
                -floatScreenOutSw, 0f,// 向左滑出
                0f
            )
        )
        fadeAnimOut?.get()?.duration = 3000
    }

    /**
     * Clears timers and hasPlay even when the activity is finished, and detaches the view only
     * when it still has a ViewGroup parent; any exception is printed and swallowed.
     */
    fun remove(activity: Activity?) {
        try {
            floatScroll.stop()
            BelvetiaZyBaseAgent.HANDLER.removeCallbacks(taskOut)
            taskStart?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }
            hasPlay.set(false)
            if (AppUtils.isPageFinish(activity)) return
            val showView = getShowView()
            val view = showView?.parent
            if (view != null && view is ViewGroup) {
                view.removeView(showView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun inflateFloatView(
        view: View,
        bean: GlobalFloatScreenInfoBean
    ) {
        loadBgEffects(view, bean.backgroundDisplayUrl)
        loadFloatContent(view, bean)

    }

    private fun loadBgEffects(view: View, url: String) {
        // The type is chosen by substring, checked in order, so a URL containing both "mp4" and
        // "svga" takes the video branch.
        if (url.contains("mp4")) {
            val animVideoBg = view.findViewById<AnimView>(R.id.animVideoBg)
            // An mp4 plays only if it is already cached, which preDownloadMp4Effects arranges;
            // otherwise the video view is left as inflated and no other background is tried.
            val file = downHelper.getCacheFile(url) ?: return
            // A loop count of Int.MAX_VALUE keeps the video repeating for the whole time the
            // banner is up.
            animVideoBg.setLoop(Int.MAX_VALUE)
            animVideoBg.setScaleType(ScaleType.FIT_XY)
            animVideoBg.startPlay(file)
            animVideoBg.visibility = View.VISIBLE
        } else if (url.contains("svga")) {
            val svgaFloatBg = view.findViewById<SVGAImageView>(R.id.svgaFloatBg)
            AppUtils.playGiftAnimation(view.context, svgaFloatBg, url)
        } else {
            val ivFloatBg = view.findViewById<ImageView>(R.id.ivFloatBg)
            GlideUtilNew.loadNoBg(ivFloatBg, url)
            ivFloatBg.visibility = View.VISIBLE
        }
    }

    private fun loadFloatContent(
        view: View,
        bean: GlobalFloatScreenInfoBean
    ) {
        val flAvatarLeft1 = view.findViewById<RoundFrameLayout>(R.id.flAvatarLeft1)
        val ivAvatarLeft1 = view.findViewById<ImageView>(R.id.ivAvatarLeft1)

        val flAvatarLeft2 = view.findViewById<RoundFrameLayout>(R.id.flAvatarLeft2)
        val ivAvatarLeft2 = view.findViewById<ImageView>(R.id.ivAvatarLeft2)

        // Null image URLs become "", which handleAvatarGroup treats as absent.
        val url1 = bean.leftLayoutImg1 ?: ""
        val url2 = bean.leftLayoutImg2 ?: ""
        handleAvatarGroup(
            flAvatarLeft1,
            flAvatarLeft2,
            ivAvatarLeft1,
            ivAvatarLeft2,
            url1,
            url2,
            bean.displayPlatePage
        )

        val flAvatarRight1 = view.findViewById<RoundFrameLayout>(R.id.flAvatarRight1)
        val ivAvatarRight1 = view.findViewById<ImageView>(R.id.ivAvatarRight1)

        val flAvatarRight2 = view.findViewById<RoundFrameLayout>(R.id.flAvatarRight2)
        val ivAvatarRight2 = view.findViewById<ImageView>(R.id.ivAvatarRight2)

        val rightUrl1 = bean.rightLayoutImg1 ?: ""
        val rightUrl2 = bean.rightLayoutImg2 ?: ""
        handleAvatarGroup(
            flAvatarRight1,
            flAvatarRight2,
            ivAvatarRight1,
            ivAvatarRight2,
            rightUrl1,
            rightUrl2,
            bean.displayPlatePage
        )

        val middleLayoutText1 = view.findViewById<TextView>(R.id.tvFloatContent)
        middleLayoutText1.text = Html.fromHtml(bean.middleLayoutText1)

        val middleLayoutText2 = view.findViewById<TextView>(R.id.tvFloatSubContent)
        // A null or empty subtitle collapses its TextView, so the main text takes the space.
        if (bean.middleLayoutText2.isNullOrEmpty()) {
            middleLayoutText2.visibility = View.GONE
        } else {
            middleLayoutText2.text = Html.fromHtml(bean.middleLayoutText2)
            middleLayoutText2.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.flFullFloatClickView).setOnClickListener {
            // The jump config is passed on only when AppUtils.updateViewTime(1000) returns true.
            if (AppUtils.updateViewTime(1000)) {
                BelvetiaRichTextUtil.doClickLogic(
                    bean.globalJumpConfig,
                    0,
                    "飘屏"
                )
            }
        }

    }

    /**
     * Fills a pair of avatar slots on one side, packing available images into the first slot.
     */
    private fun handleAvatarGroup(
        bg1: View,
        bg2: View,
        view1: ImageView,
        view2: ImageView,
        url1: String,
        url2: String,
        type: BelvetiaFloatScreenTypeEnum?
    ) {
        // Both URLs are present, so both slots are shown in order.
        if (url1.length > 0 && url2.length > 0) {
            GlideUtilNew.loadCircle(view1, url1)
            GlideUtilNew.loadCircle(view2, url2)
            bg1.visibility = View.VISIBLE
            bg2.visibility = View.VISIBLE
        } else {
            // With exactly one URL, that URL goes to the first slot; for example, url1="" and
            // url2="b" loads "b" into view1 and hides bg2.
            val url = if (url1.isEmpty()) url2 else url1
            if (url.isNoEmpty()) {
                GlideUtilNew.loadCircle(view1, url)
                bg1.visibility = View.VISIBLE
                if (type == BelvetiaFloatScreenTypeEnum.VOICE_ROOM) {
                    bg2.gone()
                } else {
                    bg2.visibility = View.GONE
                }
            } else {
                // With no URLs at all, VOICE_ROOM keeps the first slot's space as invisible; other
                // types collapse both slots.
                if (type == BelvetiaFloatScreenTypeEnum.VOICE_ROOM) {
                    bg1.invisible()
                    bg2.gone()
                } else {
                    bg1.visibility = View.GONE
                    bg2.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Queues the video so that a later loadBgEffects call can find it in the cache; empty paths
     * are ignored.
     */
    fun preDownloadMp4Effects(videoPath: String) {
        if (videoPath.isNoEmpty()) {
            downHelper.addTask(videoPath)
        }
    }

    //=============下面处理动画逻辑============

    private var fadeAnimIn: SoftReference<ObjectAnimator>? = null

    private var fadeAnimOut: SoftReference<ObjectAnimator>? = null

    /**
     * True from the moment showFloatScreen starts the slide-in until remove or resetAnim runs.
     */
    val hasPlay = AtomicBoolean(false)

    /**
     * Cancels both animators and drops the references, so the next initAnim always builds new ones
     * for the new view.
     */
    fun resetAnim() {
        fadeAnimIn?.get()?.cancel()
        fadeAnimIn?.clear()
        fadeAnimIn = null
        fadeAnimOut?.get()?.cancel()
        fadeAnimOut?.clear()
        fadeAnimOut = null
        hasPlay.set(false)
    }
}
