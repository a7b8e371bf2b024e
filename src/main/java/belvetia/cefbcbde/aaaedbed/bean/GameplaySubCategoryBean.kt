/*
 * Holds one gameplay subcategory's id, name, random nickname and create type.
 */
package belvetia.cefbcbde.aaaedbed.bean

data class GameplaySubCategoryBean(
    val id: Int,
    val name: String,
    val randomNickname: String,
    val createType: Int
)
