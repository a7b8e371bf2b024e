package belvetia.app.data.bean

/**
 * A shared family live room.
 */
data class FamilyLiveData(
    var liveId: Long = 0,
    var roomCover: String? = null,
    var text: String? = null,
    var buttonText: String? = null
)
