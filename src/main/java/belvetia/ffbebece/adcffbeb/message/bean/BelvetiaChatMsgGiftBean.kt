package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 送礼消息
 */
data class BelvetiaChatMsgGiftBean(
    val giftIconURL: String,
    val giftId: Long,
    val giftShowURL: String,
    val senderId: Long,
    val msgType: String,//普通礼物/大礼物/全麦礼物/神豪进房/超神飘屏/超神/炸场
    val giftName: String,
    val prefix: String,
    val giftNum: Long,
    val suffix: String,
    val receiverId: Long
)
