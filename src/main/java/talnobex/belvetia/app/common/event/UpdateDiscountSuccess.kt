package talnobex.belvetia.app.common.event

/**
 * The discount video pool state changed; type is the pool type sent.
 */
data class UpdateDiscountSuccess(val type: Int)
