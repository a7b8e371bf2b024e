package belvetia.baaecfeb.ecafbacu.bean

/**
 * Fate-angel message as its JSON arrives in a conversation's last message.
 */
data class BelvetiaMessageFateAngelBean(
    val body: Body? = null,
) {
    /**
     * startTime in milliseconds, expireTime in seconds; icon while the reply window is open,
     * ttlIcon after it.
     */
    data class Body(
        val shortTips: String? = null,
        val type: Int = 0,
        val startTime: Long = 0L,
        val expireTime: Long = 0L,
        val icon: String? = null,
        val ttlIcon: String? = null,
    )
}
