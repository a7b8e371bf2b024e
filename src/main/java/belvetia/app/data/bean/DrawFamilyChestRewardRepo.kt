package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 宝箱墙-开箱
 */
data class DrawFamilyChestRewardRepo(
    @Json(name = "a")
    val a: List<FamilyActiveChestRewardItemInfo> = emptyList()
)
