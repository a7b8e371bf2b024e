/*
 * Gives a view a press-and-release scale effect through its touch listener. The view grows to 1.3
 * times its size on press, springs back with an overshoot on release, and then fires both its
 * click and the given callback. Setting this touch listener replaces any touch listener set on the
 * view earlier.
 */
package talnobex.belvetia.module.common.utils

import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator

import talnobex.belvetia.badabcfd.dbbfecad.interf.Callback

class BelvetiaViewScaleAnimator {

    private val scaleValue: Float = 1.3f

    fun setElasticScaleAnimation(view: View, callback: Callback) {
        view.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleY(scaleValue).scaleX(scaleValue).setDuration(100).start()
                }
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleY(1.0f).scaleX(1.0f).setDuration(300)
                        .setInterpolator(OvershootInterpolator(scaleValue))
                        .start()
                    // Runs before the callback, so any OnClickListener fires first. A release
                    // outside the view still counts, because no bounds check is done.
                    v.performClick()
                    callback.callback()
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start()
                }
                else -> return@setOnTouchListener false
            }
            return@setOnTouchListener true
        }
    }
}
