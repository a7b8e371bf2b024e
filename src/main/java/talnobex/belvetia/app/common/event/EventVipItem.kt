/*
 * Wraps a nullable vipBuyInfoBean in a single event object.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.vipBuyInfoBean

/**
 * Data may be null, so receivers must handle an event without a bean.
 */
data class EventVipItem(val data: vipBuyInfoBean?)
