/*
 * Pairs an Int code with a QuickLoginBean that may be null, as one immutable value.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.QuickLoginBean

data class EventQuickLoginPhone(val data: QuickLoginBean?, val code: Int)
