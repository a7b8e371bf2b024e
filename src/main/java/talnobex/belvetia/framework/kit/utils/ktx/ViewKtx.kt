package talnobex.belvetia.framework.kit.utils.ktx

import android.view.View

/**
 * The centre of this view in screen coordinates (0 to 0 while it is not laid out).
 */
fun View.getCenterXYOnScreen(): Pair<Float, Float> {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Pair(location[0] + width / 2f, location[1] + height / 2f)
}
