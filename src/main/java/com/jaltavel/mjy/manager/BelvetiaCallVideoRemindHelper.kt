/*
 * Shows a temporary banner over the current activity announcing an incoming video call from a
 * named user, but only while the app is on its video page. receive() cancels any queued request,
 * clears the previous banner through remove() and calls show(), either directly on the UI thread
 * or through a runnable posted to BelvetiaZyBaseAgent.HANDLER. show() inflates a fresh view,
 * attaches it, slides it in and schedules animationOutTask() five seconds later. The fields carry
 * the activity, view, animations and runnables between these calls.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import com.jaltavel.mjy.R

import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

class BelvetiaCallVideoRemindHelper {
    private var showActivity: Activity? = null
    private var showView: View? = null
    private var animationSetIn: AnimationSet? = null
    private var animationSetOut: AnimationSet? = null
    /**
     * Queued show request from a non-UI thread; a newer receive() cancels it, so only the latest
     * user name is shown.
     */
    private var executeTask: Runnable? = null
    /**
     * Despite its name this runs animationOutTask(); it is created once, reposted for every show
     * and cancelled by remove().
     */
    private var animationInTask: Runnable? = null
    private val scrollListener: BelvetiaIMMsgFloatScroll by lazy { BelvetiaIMMsgFloatScroll() }
    private var params: LinearLayout.LayoutParams? = null
    private var animationView: LinearLayout? = null
    private var height : Int = 0
    private val tag = "IMMsgFloat_"


    fun receive(userName: String) {
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(activity)) return
        if (!AppUtils.isOnVideoPage()) return
        if (AppUtils.isUiThread()) {
            executeTask?.let {
                BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it)
                executeTask = null
            }
            // Cleans the activity that showed the last banner while it is alive; if that one has
            // finished, the current activity is cleaned instead.
            if (!AppUtils.isPageFinish(showActivity)) {
                remove(showActivity)
            }else {
                remove(activity)
            }
            showActivity = activity
            show(userName)
        } else {
            // Not on the UI thread: replace any pending task and run it on the main handler
            executeTask?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }
            executeTask = Runnable {
                if (!AppUtils.isPageFinish(showActivity)) remove(showActivity)
                else remove(activity)

                showActivity = activity
                show(userName)
            }
            BelvetiaZyBaseAgent.HANDLER.post(executeTask!!)
        }
    }



    private fun show(s: String) {
        initView()
        if (showView == null || animationSetIn == null || animationSetOut == null) return
        showView?.visible()
        animationIn()
        animationOut()
        var view = showView?.findViewById<TextView>(R.id.videoRemindContent)
        // The message embeds the caller's user name, and the same name is passed to
        // AppUtils.specialTextColor together with an ARGB color string.
        val s1 = "系统提示："+s+"正在给你拨打视频，请注意未接来电哦"
        view?.text = s1
        AppUtils.specialTextColor(view,s,"#FF007AFF")
        showActivity?.addContentView(showView, params)
    }

    private fun animationIn() {
        val view = showView!!
        animationView = view.findViewById(R.id.videoRemindParent)
        view.visible()
        animationView?.visible()
        animationView?.startAnimation(animationSetIn)
    }

    // Schedules the reminder to be hidden after 5 seconds
    private fun animationOut() {
        if (animationInTask == null) {
            animationInTask = Runnable {
                animationOutTask()
            }
        }
        // The same runnable is reposted for each show; on the receive() path remove() has already
        // cancelled the earlier post, so one hide is pending.
        BelvetiaZyBaseAgent.HANDLER.postDelayed(animationInTask!!, 5000)
    }

    fun animationOutTask() {
        if (AppUtils.isPageFinish(showActivity)) {
            remove(showActivity)
            return
        }
        // The view is hidden and detached once the out animation has ended.
        val outView = showView
        // The listener on the shared animation set is replaced on each call, so only the latest
        // one fires.
        animationSetOut?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                BelvetiaZyBaseAgent.HANDLER.post {
                    outView?.gone()
                    (outView?.parent as? ViewGroup)?.removeView(outView)
                }
            }
        })
        animationView?.startAnimation(animationSetOut)
    }

    private fun initView() {
        // height, params and both animation sets are built once and reused; only the view is
        // inflated again on every call.
        if (height == 0) {
            height = AppUtils.dip2px(104F)
        }
        if (params == null) {
            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        if (animationSetIn == null) {
            animationSetIn = AnimationSet(true)
            val alpha = AlphaAnimation(0F, 1F)
            alpha.duration = 300L
            animationSetIn?.addAnimation(alpha)
            // Starts one banner height above its place and slides down over 300 ms while fading
            // in; for example, if dip2px(104F) returned 312, it moves from -312 px to 0.
            val translateIn = TranslateAnimation(0F, 0F, -height.toFloat(), 0F)
            translateIn.duration = 300L
            animationSetIn?.addAnimation(translateIn)
        }
        if (animationSetOut == null) {
            animationSetOut = AnimationSet(true)
            val alpha = AlphaAnimation(1F, 0F)
            alpha.duration = 300L
            animationSetOut?.addAnimation(alpha)
            val translateOut = TranslateAnimation(0F, 0F, 0F, -height.toFloat())
            translateOut.duration = 300L
            animationSetOut?.addAnimation(translateOut)
        }

        val context = BelvetiaKBaseAgent.application.applicationContext ?: return
        // Inflated with a null parent, so the layout's own root params are dropped and params are
        // applied by addContentView().
        showView = LayoutInflater.from(context).inflate(R.layout.lljytcbl_float_video_remind_view, null)
    }

    // Detaches the reminder view from the activity and cancels the pending hide task
    private fun remove(activity: Activity?) {
        try {
            if (!AppUtils.isPageFinish(activity)) {
                val innerView = activity?.findViewById<LinearLayout>(R.id.videoRemindParent)
                if (innerView != null) {
                    val parent = innerView.parent
                    if (parent is ViewGroup) {
                        parent.removeView(innerView)
                    }
                }
            }
            // Detaches the held banner from whatever parent it has, even one in another activity.
            if (showView != null) {
                val parent = showView?.parent
                if (parent is ViewGroup) {
                    parent.removeView(showView)
                }
            }
            // Cancels the scheduled hide so an old timer cannot animate the next banner.
            animationInTask?.let { BelvetiaZyBaseAgent.HANDLER.removeCallbacks(it) }
            if (AppUtils.isPageFinish(activity)) return
            val decorView = activity?.window?.decorView
            var contentView: ViewGroup? = null
            if (decorView != null) {
                contentView = decorView.findViewById(android.R.id.content)
                if (contentView != null) {
                    val outView = contentView.findViewById<View>(R.id.videoRemindParent)
                    if (outView != null) {
                        contentView.removeView(outView)
                    }
                }
            }
            showView?.gone()
            if (showView != null) {
                contentView?.removeView(showView)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun onDestroy(activity: Activity) {
        remove(activity)
    }


}
