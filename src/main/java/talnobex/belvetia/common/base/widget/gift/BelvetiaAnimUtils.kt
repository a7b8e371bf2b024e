/*
 * Supplies the gift bar's enter and exit view animations and runs an endless bobbing animator on
 * an icon, stopping it when the view leaves the window and starting it again when it returns.
 */
package talnobex.belvetia.common.base.widget.gift

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

/**
 * 礼物连击条与浮动图标用的动画
 */
object BelvetiaAnimUtils {

    /** 礼物条从左侧滑入 */
    @JvmStatic
    fun getInAnimation(context: Context?): Animation {
        // X moves from one parent width to the left to the view's resting place.
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        anim.duration = 500
        anim.interpolator = DecelerateInterpolator()
        return anim
    }

    /** 礼物条向上移出并淡出 */
    @JvmStatic
    fun getOutAnimation(context: Context?): AnimationSet {
        // true makes the set's interpolator apply to both children; the set's duration also
        // overrides theirs.
        val set = AnimationSet(true)
        set.addAnimation(
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
            )
        )
        set.addAnimation(AlphaAnimation(1f, 0f))
        set.duration = 400
        set.interpolator = AccelerateInterpolator()
        // fillAfter keeps the bar hidden and raised one own height once the 400 ms end.
        set.fillAfter = true
        return set
    }

    /**
     * 上下浮动的循环动画：delay 毫秒后开始，distance 为浮动距离（px，不大于 0 时用 6dp）
     */
    @JvmStatic
    fun animUpDownLoop(view: View?, delay: Int, distance: Int) {
        if (view == null) return
        // For example at density 3 a distance of 0 gives an 18 px float.
        val offset = if (distance > 0) distance.toFloat() else 6 * view.resources.displayMetrics.density
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -offset, 0f)
        animator.duration = 1500
        animator.startDelay = delay.toLong()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Skips the start when the animator is still running, such as on first attach
                // right after start() above.
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
    }
}
