package belvetia.app.data.bean

/**
 * Goddess mall entry of the chat tab: a shown, b icon, c page url.
 */
data class SwitchTabGoddessMall(
    var a: Boolean = false,
    var b: String? = null,
    var c: String? = null,
)
