package talnobex.belvetia.baaecfeb.ecafbacu.result

sealed class BelvetiaConversationResultDdfabebc {
    data class Success(val data: Any?) : BelvetiaConversationResultDdfabebc()
    /**
     * Fields are private, so outside code can only compare or print failures.
     */
    data class Failure(private val code: Int, private val desc: String?) : BelvetiaConversationResultDdfabebc()
}
