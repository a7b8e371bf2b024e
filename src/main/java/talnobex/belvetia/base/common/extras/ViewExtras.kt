package talnobex.belvetia.base.common.extras

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

fun visible(view: View?) {
    view?.visibility = View.VISIBLE
}

fun gone(view: View?) {
    view?.visibility = View.GONE
}

fun invisible(view: View?) {
    view?.visibility = View.INVISIBLE
}

@JvmName("visibleExt")
fun View?.visible() = visible(this)

@JvmName("goneExt")
fun View?.gone() = gone(this)

@JvmName("invisibleExt")
fun View?.invisible() = invisible(this)

/** True for a text with something in it. */
fun isNoEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

@JvmName("isNoEmptyExt")
fun CharSequence?.isNoEmpty(): Boolean = !this.isNullOrEmpty()

fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

@JvmName("isEmptyExt")
fun CharSequence?.isEmpty(): Boolean = isNullOrEmpty()

fun getColor(resId: Int): Int = ContextCompat.getColor(BelvetiaKBaseAgent.context, resId)

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs block on the main thread after delay ms. */
fun postDelay(delay: Long, block: () -> Unit) {
    mainHandler.postDelayed({ block() }, delay)
}

/** Runs block on the main thread: at once when already there, else posted. */
fun doOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}
