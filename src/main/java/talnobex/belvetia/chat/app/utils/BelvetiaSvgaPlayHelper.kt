/*
 * Plays SVGA animations into one SVGAImageView at a time, either from an asset name or from a URL,
 * using the shared SVGAParser. Each public play method first calls clear() and then stores the
 * view in a soft reference, so only the most recently started view counts as current. Decoding is
 * asynchronous: each path passes a ParseCompletion whose onComplete sets loops and fill mode,
 * starts the animation and attaches an SVGACallback. When the animation finishes, the asset path
 * clears and runs finishCallBack, the URL path clears unless looping and can close the current
 * activity, and playUrlPauseLast only logs. Decode errors are ignored or only logged.
 */
package talnobex.belvetia.chat.app.utils

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import belvetia.bfbcdeba.deaabaab.callback.Callback
import belvetia.app.core.dialog.BelvetiaCustomDialog

import java.lang.ref.SoftReference
import java.net.URL
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent as KBaseAgent

class BelvetiaSvgaPlayHelper {
    /**
     * Prefix used for every log line printed by this helper.
     */
    internal val TAG = "SvgaPlayHelper_"
    /**
     * The view that is currently playing; clear() sets it to null. The URL decode callbacks read
     * it when decoding completes, so a result that arrives after clear() or after the view was
     * collected is dropped.
     */
    private var animationRef: SoftReference<SVGAImageView>? = null
    /**
     * When non-zero, clear() puts this image resource back on the view and resets the field to 0.
     */
    private var mBgResId: Int = 0
    private var customDialog: BelvetiaCustomDialog? = null
    /**
     * Called after an asset animation finishes. It can be read from outside but only assigned
     * inside this class.
     */
    var finishCallBack: Callback? = null
        private set

    /**
     * Plays an asset animation once. Calling it stops whatever this helper was playing before and
     * makes animationView the current view.
     */
    fun play(animationView: SVGAImageView, svgaName: String) {
        clear()
        animationRef = SoftReference(animationView)
        // The parser is initialised with the application context, so it does not hold on to an
        // activity.
        SVGAParser.shareParser().init(KBaseAgent.context.applicationContext)
        val parser = SVGAParser.shareParser()
        startShowGiftAnimation(
            animationView,
            svgaName,
            parser
        )
    }

    /**
     * Decodes the asset and plays it once. onComplete uses the view passed in, not animationRef,
     * so it starts the view even if clear() ran while decoding.
     */
    private fun startShowGiftAnimation(view: SVGAImageView?, svgaName: String, parser: SVGAParser) {
        try {
            val callBack = object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    val animationView = view ?: return
                    animationView.setVideoItem(svgaVideoEntity)
                    animationView.loops = 1
                    animationView.startAnimation()
                    animationView.callback = object : SVGACallback {

                        override fun onFinished() {
                            try {
                                // clear() runs before the finish callback, so a play started from
                                // inside the callback is not torn down straight afterwards. It only
                                // runs while this view is still the current one.
                                if (animationRef?.get() === animationView) {
                                    clear()
                                }
                                // Runs even when the view is no longer current, so this view is
                                // always paused before finishCallBack runs.
                                animationView.pauseAnimation()
                                if (finishCallBack != null) {
                                    finishCallBack?.callback()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onPause() {

                        }

                        override fun onRepeat() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {

                        }
                    }
                }

                override fun onError() {

                }
            }
            // Decoding runs asynchronously; only exceptions thrown while starting it reach the
            // catch below.
            parser.decodeFromAssets(svgaName, callBack, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Plays a URL animation once and clears it when done. If finish is true, the current activity
     * is also closed with a fade once the animation ends. A null view does nothing and leaves the
     * current playback running.
     */
    fun playUrl(view: SVGAImageView?, svgaUrl: String, finish: Boolean) {
        if (view == null) return
        clear()
        animationRef = SoftReference(view)
        SVGAParser.shareParser().init(KBaseAgent.context)
        val parser = SVGAParser.shareParser()
        // isLoop is always false on this path, so the animation runs once and onFinished always
        // calls clear().
        startPlayUrlLoop(svgaUrl, parser, finish, false)
    }

    /**
     * Plays a URL animation once and leaves its last frame on screen. Its callbacks only log and
     * never call clear(), so the view stays current until the next play or an explicit clear().
     */
    fun playUrlPauseLast(view: SVGAImageView?, svgaUrl: String) {
        if (view == null) return
        try {
            clear()
            animationRef = SoftReference(view)
            SVGAParser.shareParser().init(KBaseAgent.context)
            val parser = SVGAParser.shareParser()
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:$svgaUrl")
            val parseCompletion = object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(
                        TAG,
                        "startPlayUrlLoop init:onComplete"
                    )
                    // If the reference was cleared while the download and decode ran, nothing is
                    // shown.
                    val animationView = animationRef?.get() ?: return
                    animationView.loops = 1
                    // Forward keeps the final frame visible after the single loop ends.
                    animationView.fillMode = SVGAImageView.FillMode.Forward
                    val drawable = SVGADrawable(svgaVideoEntity)
                    animationView.setVideoItem(svgaVideoEntity)
                    animationView.setImageDrawable(drawable)
                    animationView.startAnimation()
                    animationView.callback = object : SVGACallback {
                        override fun onPause() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onPause")
                        }

                        override fun onFinished() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onFinished")
                        }

                        override fun onRepeat() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onRepeat")
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onStep")
                        }
                    }
                }

                override fun onError() {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(
                        TAG,
                        "startPlayUrlLoop init:onError"
                    )
                }
            }
            // A malformed URL throws here and is caught below, so the view stays cleared and
            // nothing plays.
            parser.decodeFromURL(URL(svgaUrl), parseCompletion, null)
        } catch (e: Exception) {
            e.printStackTrace()
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onError:" + e.message)
        }

    }

    /**
     * Shared decoder for playUrl. isLoop picks between endless repetition (loops = 0) and a single
     * run (loops = 1). finish decides whether the activity closes when the animation ends.
     */
    private fun startPlayUrlLoop(url: String, parser: SVGAParser, finish: Boolean, isLoop: Boolean) {
        try {
            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:$url")
            val parseCompletion = object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(
                        TAG,
                        "startPlayUrlLoop init:onComplete"
                    )
                    val animationView = animationRef?.get() ?: return
                    animationView.setVideoItem(svgaVideoEntity)
                    // Clear blanks the view when the animation ends, unlike playUrlPauseLast.
                    animationView.fillMode = SVGAImageView.FillMode.Clear
                    if (isLoop) {
                        animationView.loops = 0
                    } else {
                        animationView.loops = 1
                    }
                    animationView.startAnimation()
                    animationView.callback = object : SVGACallback {
                        override fun onPause() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onPause")
                        }

                        override fun onFinished() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onFinished")
                            // A looping animation keeps its reference here, so it remains current
                            // until the next play or an explicit clear().
                            if (!isLoop) {
                                clear()
                            }
                            if (finish) {
                                // Closes the activity returned by BelvetiaZyBaseAgent only if
                                // AppUtils.isPageFinish reports it is not finishing, and then
                                // applies a fade-in and fade-out transition.
                                val activity = BelvetiaZyBaseAgent.getActivity()
                                if (!AppUtils.isPageFinish(activity)) {
                                    activity.finish()
                                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                                }
                            }
                        }

                        override fun onRepeat() {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onRepeat")
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(TAG, "startPlayUrlLoop init:onStep")
                        }
                    }
                }

                override fun onError() {
                    if (BelvetiaConfigValue.isOpenLog) BelvetiaLogUtil.print(
                        TAG,
                        "startPlayUrlLoop init:onError"
                    )
                }
            }
            parser.decodeFromURL(URL(url), parseCompletion, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops the current view, restores mBgResId if one is set, drops the reference and dismisses
     * customDialog. With nothing current and no dialog, it does nothing, so calling it repeatedly
     * does no harm.
     */
    fun clear() {
        if (animationRef != null) {
            val animationView = animationRef?.get()
            if (animationView != null) {
                animationView.stopAnimation()
                if (mBgResId != 0) {
                    animationView.setImageResource(mBgResId)
                    mBgResId = 0
                }
            }
            animationRef = null
        }
        // The dialog is dismissed and released even when there is no view reference.
        if (customDialog != null) {
            customDialog?.dismiss()
            customDialog = null
        }
    }
}
