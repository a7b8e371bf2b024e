package belvetia.service.room.bean

/**
 * One receiver of a red envelope; best marks the luckiest one.
 */
data class BelvetiaChatRoomRedEnvelopesDetailItemBean(
    val userHeadImgURL: String = "",
    val userNickname: String = "",
    val openTime: String = "",
    val numDesc: String = "",
    val best: Boolean = false
)
