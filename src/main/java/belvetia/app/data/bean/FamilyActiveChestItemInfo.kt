package belvetia.app.data.bean

/**
 * One activity chest: status 0 not reached, 1 receivable, 2 received.
 */
data class FamilyActiveChestItemInfo(
    var chestId: Int = 0,
    var status: Int = 0,
    var icon: String? = null,
    var requiredActive: Int = 0,
    var previousActive: Int = 0,
    var nextActive: Int = 0,
    var rewardList: List<FamilyActiveChestRewardItemInfo> = emptyList()
)
