/*
 * Plain class rather than a data class, so instances holding userid, postion and firstjoin compare
 * by identity.
 */
package talnobex.belvetia.app.common.event

class LiveItemStart(val userid: Long, val postion: Int, val firstjoin: Boolean)
