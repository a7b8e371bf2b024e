package talnobex.belvetia.app.common.event

/**
 * 家族礼物墙用户赠送礼物事件
 */
data class FamilyGiftWallSendEvent(val isSuccess:Boolean)
