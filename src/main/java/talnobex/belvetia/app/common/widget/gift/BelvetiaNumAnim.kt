/*
 * Pops a view by scaling it from 1.6 back to 1.0 in 200 ms. Each start cancels the animation still
 * running, and the new one again begins at 1.6.
 */
package talnobex.belvetia.app.common.widget.gift

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * 礼物连击数字的放大回弹动画
 */
class BelvetiaNumAnim {
    private var lastAnimator: Animator? = null

    fun start(view: View) {
        lastAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 1.0f)
        val set = AnimatorSet()
        set.duration = 200
        // The overshoot carries the scale a little below 1.0 before it settles.
        set.interpolator = OvershootInterpolator()
        set.playTogether(scaleX, scaleY)
        lastAnimator = set
        set.start()
    }
}
