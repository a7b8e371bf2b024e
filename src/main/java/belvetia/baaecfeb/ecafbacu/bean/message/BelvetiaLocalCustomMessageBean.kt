package belvetia.baaecfeb.ecafbacu.bean.message

/**
 * The local custom data kept on an IM message (msgType 37: new local data).
 */
data class BelvetiaLocalCustomMessageBean(
    val msgType: Int = 0
)
