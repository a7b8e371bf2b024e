/*
 * Four display strings for a gift's effect, all declared non-null.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomGiftActiveBean(
    val giftReceiver: String,// 礼物接受者
    val activeName: String,// 动效名称
    val giftIconUrl: String,// 礼物图标
    val giftName: String // 礼物名称
)
