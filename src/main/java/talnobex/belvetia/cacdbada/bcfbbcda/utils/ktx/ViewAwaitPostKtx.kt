/*
 * Suspends until the view's queue runs a posted action. Cancelling removes that action, so it
 * never resumes a cancelled coroutine.
 */
package talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 等到视图的消息队列执行到这里（通常已完成布局）再继续。
 */
suspend fun View.awaitPost() = suspendCancellableCoroutine<Unit> { cont ->
    val action = Runnable { if (cont.isActive) cont.resume(Unit) }
    post(action)
    cont.invokeOnCancellation { removeCallbacks(action) }
}
