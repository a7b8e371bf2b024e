package talnobex.belvetia.base.common.extras

import java.util.concurrent.Executors

private val ioExecutor = Executors.newCachedThreadPool()

/** Runs block on a background I/O thread. */
fun doOnIOThread(block: () -> Unit) {
    ioExecutor.execute { block() }
}
