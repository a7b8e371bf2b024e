/*
 * Holds a request flag that other classes cannot read directly, though it still counts in equals
 * and toString.
 */
package talnobex.belvetia.app.common.event

data class EventRequestHtmlInfo(private val request: Boolean)
