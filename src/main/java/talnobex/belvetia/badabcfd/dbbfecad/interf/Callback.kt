/*
 * Declares a no-argument, no-result action; being a fun interface, a lambda can implement it.
 */
package talnobex.belvetia.badabcfd.dbbfecad.interf

/**
 * 回调
 */
fun interface Callback {
    /**
     * Any outcome must be passed through state the implementation captures.
     */
    fun callback()
}
