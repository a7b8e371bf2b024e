/*
 * Empty sealed class; being abstract by definition, it is never instantiated on its own.
 */
package talnobex.com.zysj.mjy.event

sealed class Dongchecalltolog {
}
