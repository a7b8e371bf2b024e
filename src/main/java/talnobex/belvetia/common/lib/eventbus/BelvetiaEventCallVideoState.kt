package talnobex.belvetia.common.lib.eventbus

/**
 * Video call state code.
 */
data class BelvetiaEventCallVideoState(val code: Int)
