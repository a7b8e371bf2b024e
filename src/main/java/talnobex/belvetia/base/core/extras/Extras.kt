package talnobex.belvetia.base.core.extras

/** Runs block on a new thread of its own. */
fun doOnNewThread(block: () -> Unit) {
    Thread { block() }.start()
}
