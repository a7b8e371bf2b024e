/*
 * The room's basic config from the server; familyInfoVO and familyId have the same type and may be
 * null, and all other fields are declared non-null.
 */
package belvetia.chatroom.room.bean

import belvetia.app.data.bean.banner

data class BelvetiaChatRoomBasicConfigBean(
    //特殊礼物角标
    val giftPanelCornerMarkURL: String,
    var roomRankRuleURL: String,//超级成员等级规则
    var roomReportURL: String,//房间举报链接
    var familyInfoVO: BelvetiaChatRoomFamilyInfoBean?,//家族信息
    var emojisCategorizeList: List<BelvetiaChatRoomBasicTabBean>,//动画表情分类
    var guideFollowRoomCountdown: Int,//引导关注倒计时
    var marketList: List<banner>,//活动中心数据列表
    var familyId: BelvetiaChatRoomFamilyInfoBean?,//家族信息对象
)
