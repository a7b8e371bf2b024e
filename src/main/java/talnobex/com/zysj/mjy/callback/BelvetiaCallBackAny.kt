/*
 * Single-method callback taking an integer code, an optional message and untyped optional data; a
 * Kotlin lambda can implement it.
 */
package talnobex.com.zysj.mjy.callback

fun interface BelvetiaCallBackAny {
    fun onBack(code: Int, msg: String?, data: Any?)
}
