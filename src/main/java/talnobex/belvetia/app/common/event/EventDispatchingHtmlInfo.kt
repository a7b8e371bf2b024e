/*
 * Wraps a single HtmlInfo in an immutable data class with value-based equality.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.HtmlInfo

data class EventDispatchingHtmlInfo(
    val info: HtmlInfo
)
