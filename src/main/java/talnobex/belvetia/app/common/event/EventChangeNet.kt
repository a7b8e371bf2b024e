/*
 * Data class with a private success flag, seen only through the generated equality and toString.
 */
package talnobex.belvetia.app.common.event

data class EventChangeNet(private val isSuccess:Boolean)
