package belvetia.app.data.bean

data class IncomeDiamondTaskItem(
    var index: Int = 0,
    var target: Int = 0,
    var content: String? = null,
    var countText: String? = null
)
