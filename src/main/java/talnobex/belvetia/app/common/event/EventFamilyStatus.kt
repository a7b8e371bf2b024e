/*
 * Holds an Int status that other classes cannot read directly, though it still counts in equals
 * and toString.
 */
package talnobex.belvetia.app.common.event

data class EventFamilyStatus(private val status: Int)
