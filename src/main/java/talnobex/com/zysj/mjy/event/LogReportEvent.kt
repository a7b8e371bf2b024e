/*
 * Data class carrying one integer day; the generated equals, hashCode and copy all include it.
 */
package talnobex.com.zysj.mjy.event

data class LogReportEvent(
     val day: Int
)
