/*
 * Carries shareInfo typed Any?, so it may be null and readers must check its type before use.
 */
package talnobex.belvetia.app.common.event

data class EventShareInfo(val shareInfo: Any?)
