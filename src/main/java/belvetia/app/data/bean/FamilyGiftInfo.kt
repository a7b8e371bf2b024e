package belvetia.app.data.bean

/**
 * The family gift panel: a coin balance, b hot gifts, c backpack gifts, f official gifts.
 */
data class FamilyGiftInfo(
    var a: Long = 0,
    var b: List<FamilyGiftItem>? = null,
    var c: List<FamilyGiftItem>? = null,
    var f: List<FamilyGiftItem>? = null,
    /** Gift counts offered in the count picker. */
    var d: List<Int>? = null
)
