package belvetia.app.data.bean

/**
 * One price option of a room's price picker: its value and the label shown after it.
 */
data class PriceItemInfo(
    val value: Int = 0,
    val label: String = "",
)
