/*
 * Price setting event; userId is private, so receivers can read only type and the nullable
 * reportInfo.
 */
package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.PriceSettingResult

class BelvetiaEventPriceSetting(private val userId:Long,val type:Int, val reportInfo:PriceSettingResult?)
