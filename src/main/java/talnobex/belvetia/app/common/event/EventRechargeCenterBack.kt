package talnobex.belvetia.app.common.event

import belvetia.app.data.bean.NewcomerGiftPackGoodsRes

/**
 * 从充值中心返回，可能带有新人礼包
 */
data class EventRechargeCenterBack(val fromRecharge: Boolean, val newcomerGiftPackGoodsRes: NewcomerGiftPackGoodsRes?)
