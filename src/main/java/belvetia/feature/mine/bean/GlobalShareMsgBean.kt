package belvetia.feature.mine.bean

import belvetia.base.common.bean.invitePanelListBean

//全局分享数据
data class GlobalShareMsgBean(
    var shareType: Int,
    var targetUserId: Long?,
    val richText: GlobalShareWxFriendBean?,
    val card: GlobalShareWxMomentBean?,
    val formatType: Int,
    var source: String,
    val inviteInfo: invitePanelListBean?,
    var sourceType:String
)
