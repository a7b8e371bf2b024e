package talnobex.belvetia.lib.common.eventbus

/**
 * Asks the home page to pay for goods: goodsType 0 a recharge, 1 a gift pack; source is tracked.
 */
data class BelvetiaEventRechargeSend(
    val goodsId: Int,
    val payType: Int,
    val goodsType: Int,
    val extraInfo: String,
    val source: String
)
