package belvetia.baaecfeb.ecafbacu.bean.message

/**
 * The JSON of an IM custom element: its type ("Family:Biz:Gift", ...) and body.
 */
data class BelvetiaCustomElemBaseMessageBean<T>(
    val type: String? = null,
    val body: T? = null
)
