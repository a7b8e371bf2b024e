/*
 * Holds a refresh flag that other classes cannot read directly, though it still counts in equals
 * and toString.
 */
package talnobex.belvetia.app.common.event

data class EventQuickHell(
    private val refresh : Boolean
)
