/*
 * Declares an empty sealed class; sealed classes are abstract, so it cannot be instantiated
 * directly.
 */
package talnobex.com.zysj.mjy.event

sealed class BindPhone {
}
