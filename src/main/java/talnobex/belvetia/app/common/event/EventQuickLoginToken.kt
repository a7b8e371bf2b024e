/*
 * Pairs an Int code with a String, data, that may be null, as one immutable value.
 */
package talnobex.belvetia.app.common.event

data class EventQuickLoginToken(val data: String?, val code: Int)
