/*
 * Carries an IM error code and an optional description, and serves as the failure cause inside the
 * Result values returned by IMManager.
 */
package talnobex.belvetia.im.chat.exception

class BelvetiaIMException(val code: Int,private val desc: String? = null) : Exception(desc)
