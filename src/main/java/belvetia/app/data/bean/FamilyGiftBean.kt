/*
 * A gift sent in family chat: the gift, its count and type, the sender, the receiver's id, name
 * and head image, and whether the wish gift succeeded.
 */
package belvetia.app.data.bean

data class FamilyGiftBean(
    var giftId: Int = 0,
    var giftIcon: String? = null,
    var giftDesc: String? = null,
    var giftNum: Int = 0,
    var giftTypeV2: Int = 0,
    var senderId: Long = 0L,
    var receiverId: Long? = null,
    var receiverName: String? = null,
    var receiverHeadImg: String? = null,
    var wishGiftIsSuccess: Boolean = false
)
