/*
 * Declares two no-argument refresh callbacks that a view implements, one for hello content and one
 * for pai-pai content.
 */
package talnobex.com.zysj.mjy.utils

interface BelvetiaHelloPaiPaiView {
    fun refreshHello()
    fun refreshPaiPai()
}
