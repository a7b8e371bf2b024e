package talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx

import android.view.View

/** Click listener that ignores clicks coming within time ms of the last one taken. */
fun <T : View> T.click(time: Long = 500L, block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= time) {
            lastClick = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
