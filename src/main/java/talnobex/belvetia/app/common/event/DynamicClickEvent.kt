/*
 * Data class holding one private flag, exposed only through the generated equality and toString.
 */
package talnobex.belvetia.app.common.event

data class DynamicClickEvent(private val isRepetition: Boolean)
