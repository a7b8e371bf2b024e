package belvetia.cefbcbde.aaaedbed.bean

import belvetia.app.data.bean.ChatRoomCreateLabelInfo
import belvetia.common.chatroom.bean.BelvetiaChatRoomMicUserInfoBean

//房间信息
data class BelvetiaChatRoomRoomDetailsList (
    val adminUserVoList: List<BelvetiaChatRoomMicUserInfoBean>,
    val familyCover: String,
    val familyId: Long,
    val familyGroupNo: String,
    val familyName: String,
    val muteNum: Int,
    val passwordSwitch: Boolean,
    val roomId: Long,
    val roomLevelId: Int,
    val roomLevelName: String,
    val roomLevelIcon: String,
    val roomLevelH5Url: String,
    val roomLevelBgIcon: String,
    val roomName: String,
    val roomNotice: String,
    val roomCover: String,
    val todayVisitNum: Int,
    val hotValue: Long,
    val labelCfgList: List<ChatRoomCreateLabelInfo>,
    val labelSubImg: String?,
    val roomLevelTagIcon: String,
    val labelMain:String,
    val labelSub:String,
)
