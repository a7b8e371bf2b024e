package talnobex.belvetia.base.common.eventbus

/** A video call reminder from userName arrived. */
data class BelvetiaEventVideoRemind(val userName: String)
