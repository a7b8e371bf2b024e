/*
 * Drives a wrapped View through gift animations with its property animator: the reset cancels
 * running animations and restores neutral transforms, so it belongs before a scale pulse or the
 * suspending fly-to-target move, which hides the view when it ends.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.manager.giftplay

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 播放平移动画的礼物视图。
 */
class GiftView(val view: View)

/**
 * 把礼物视图恢复到初始状态（无平移、原大小、不透明），show 决定是否显示。
 */
fun resetGiftView(giftView: GiftView, show: Boolean): GiftView {
    giftView.view.apply {
        // Cancelling first keeps a pending end action from hiding or rescaling the view after the
        // reset.
        animate().cancel()
        translationX = 0f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        visibility = if (show) View.VISIBLE else View.GONE
    }
    return giftView
}

/**
 * 放大再还原（共 500ms）。
 */
fun GiftView.giftScale() {
    view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(250).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(250).start()
    }.start()
}

/**
 * 平移 (dx, dy) 并缩放到目标宽高，结束后隐藏；动画结束时才返回。
 */
suspend fun GiftView.giftTranslation(dx: Float, dy: Float, targetWidth: Int, targetHeight: Int) {
    val w = view.width
    val h = view.height
    // Target size over current size, e.g. 200px wide to 50px gives 0.25; an unmeasured view keeps
    // scale 1.
    val sx = if (w > 0) targetWidth.toFloat() / w else 1f
    val sy = if (h > 0) targetHeight.toFloat() / h else 1f
    suspendCancellableCoroutine<Unit> { cont ->
        view.animate().translationX(dx).translationY(dy).scaleX(sx).scaleY(sy)
            .setDuration(600)
            .withEndAction {
                view.visibility = View.GONE
                if (cont.isActive) cont.resume(Unit)
            }.start()
        cont.invokeOnCancellation { view.animate().cancel() }
    }
}
