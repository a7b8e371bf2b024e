package talnobex.belvetia.app.common.event

/**
 * 客服未读数变化，用于“我的”tab 红点。
 */
data class UpdateCustomerUnReadMineEvent(val unReadNum: Int)
