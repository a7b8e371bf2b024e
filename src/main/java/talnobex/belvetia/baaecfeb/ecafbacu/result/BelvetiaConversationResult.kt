/*
 * Outcome of a conversation operation: Success wraps any payload, Failure a code and a
 * description.
 */
package talnobex.belvetia.baaecfeb.ecafbacu.result

sealed class BelvetiaConversationResult {
    data class Success(val data: Any?) : BelvetiaConversationResult()
    data class Failure(private val code: Int, private val desc: String?) : BelvetiaConversationResult()
}
