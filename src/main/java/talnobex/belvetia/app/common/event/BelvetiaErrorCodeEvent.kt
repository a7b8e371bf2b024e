package talnobex.belvetia.app.common.event

/**
 * A request answered with an error code the home page handles (expired login, ban, kicked offline).
 */
data class BelvetiaErrorCodeEvent(val code: Int, val msg: String?)
