/*
 * A plain mutable holder for one gift message; each field defaults to 0 or an empty string, so a
 * value that is never set reads as that default and never as null.
 */
package belvetia.base.common.bean

/**
 * 礼物消息的内容（AppUtil.parseGift 从消息 JSON 的 data 中读出）
 */
class BelvetiaGiftInfoBean {
    var type: Int = 0
    var aimsName: String = ""
    var giftId: Int = 0
    var giftName: String = ""
    var giftNum: Int = 0
    var giftPrice: Int = 0
    var giftUrl: String = ""
    var groupId: Int = 0
    var key: String = ""
    var senderId: String = ""
    var senderLog: String = ""
    var senderName: String = ""
    var sendtype: Int = 0
    var userAvatarLv: Int = 0
    var userId: String = ""
    var userInLiveType: Int = 0
    var userLv: Int = 0
    var giftType: Int = 0
}
