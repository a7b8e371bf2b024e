/*
 * Data class holding one private flag, which is readable only through the generated equals,
 * hashCode and toString.
 */
package talnobex.belvetia.app.common.event

data class ChatClickEvent(private val isRepetition: Boolean)
