package belvetia.app.data.bean

/**
 * A family recommended to a user without one: a id, b name, c avatar.
 */
data class RecommendFamilyInfo(
    var a: String = "",
    var b: String? = null,
    var c: String? = null,
    var isChose: Boolean = false
) {
    fun updateChecked(checked: Boolean) {
        isChose = checked
    }
}
