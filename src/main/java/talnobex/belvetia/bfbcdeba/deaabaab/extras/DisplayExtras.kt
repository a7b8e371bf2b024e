/*
 * Converts dp to whole pixels by the app's display density.
 */
package talnobex.belvetia.bfbcdeba.deaabaab.extras

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent

/** dp to px, rounded. */
fun dp2px(dp: Float): Int = (dp * BelvetiaKBaseAgent.context.resources.displayMetrics.density + 0.5f).toInt()

fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

/**
 * Renamed for the JVM, since dp2px(Int) has the same signature.
 */
@JvmName("intDp2px")
fun Int.dp2px(): Int = dp2px(this.toFloat())
