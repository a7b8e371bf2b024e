package belvetia.app.data.bean

/**
 * Income diamond task progress of a chat.
 */
data class IncomeDiamondTaskInfo(
    var currentIndex: Int = 0,
    var currentValue: Int = 0,
    var list: List<IncomeDiamondTaskItem>? = null
)
