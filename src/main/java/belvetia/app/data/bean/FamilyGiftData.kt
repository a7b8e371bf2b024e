package belvetia.app.data.bean

/**
 * A family gift custom message.
 */
data class FamilyGiftData(
    var body: FamilyGiftBean? = null
)
