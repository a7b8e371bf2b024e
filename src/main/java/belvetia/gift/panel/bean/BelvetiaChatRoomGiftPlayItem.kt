package belvetia.gift.panel.bean

/**
 * A play entry shown among the gifts (e.g. playId 3 = red envelope); playUrl is where others go.
 */
data class BelvetiaChatRoomGiftPlayItem(
    val playId: Int,
    val playName: String,
    val playIcon: String,
    val playUrl: String
)
