package belvetia.app.data.bean

/**
 * A gift sent in a 1-to-1 chat or call, carried as the "data" of a type-3 Msg (or as the body of a
 * GIFT custom message). The field names are the JSON keys AppUtil.parseGift reads.
 */
data class GiftMsg(
    var giftId: Long = 0,
    var giftName: String = "",
    var giftNum: Int = 0,
    var senderId: String? = "",
    var senderLog: String? = "",
    var userId: String? = "",
    var aimsId: String? = "",
    var senderName: String? = "",
    var giftType: Int = 0,
    var giftUrl: String = "",
    var userLv: Int = 0,
    var userAvatarLv: Int = 0,
    var groupId: Int = 0,
    var sendtype: Int = 0,
    var type: Int = 0,
    var giftPrice: String? = "",
    var aimsName: String? = "",
    var userInLiveType: Int = 0,
    var key: String = "",
    var desc: String? = "",
    var intimacyDesc: String? = "",
    var reciprocalContent: String? = "",
    var quick: Boolean = false,
    var reciprocalTagIcon: String? = "",
    var giftTag: String? = ""
) {
    var showUrl: String = ""
}
