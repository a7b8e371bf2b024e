package belvetia.app.data.bean

/**
 * A custom IM message in the old format: everything in data (its businessID names the type).
 */
data class CommonOldCustomImMsgBean<T>(
    var data: T? = null
)
