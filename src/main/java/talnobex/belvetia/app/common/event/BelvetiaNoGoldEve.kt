package talnobex.belvetia.app.common.event

/**
 * 余额不足暂停计费
 */
class BelvetiaNoGoldEve(private val time: Int)
