package belvetia.app.data.bean

/**
 * The activity chests of a family and its activity value.
 */
data class FamilyActiveChestInfo(
    var title: String? = null,
    var activeValue: Int = 0,
    var chestList: MutableList<FamilyActiveChestItemInfo>? = null
)
