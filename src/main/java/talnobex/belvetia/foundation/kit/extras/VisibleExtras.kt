package talnobex.belvetia.foundation.kit.extras

import android.view.View

/** VISIBLE when visible is true, GONE otherwise. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
