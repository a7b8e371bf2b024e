package belvetia.cefbcbde.aaaedbed.bean

/**
 * 玩法分类/子分类数据。
 */
data class GameplayCategoryBean(
    val id: Int,
    val name: String,
    val iconUrl: String,
    val subCategories: List<GameplaySubCategoryBean> = emptyList()
)
