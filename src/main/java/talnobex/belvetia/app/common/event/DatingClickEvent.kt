/*
 * Data class with one private flag, so instances with the same flag value compare equal.
 */
package talnobex.belvetia.app.common.event

data class DatingClickEvent(private val isRepetition: Boolean)
