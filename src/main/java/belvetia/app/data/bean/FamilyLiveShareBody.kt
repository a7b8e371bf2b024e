package belvetia.app.data.bean

/**
 * A family live share custom message.
 */
data class FamilyLiveShareBody(
    var body: FamilyLiveData? = null
)
