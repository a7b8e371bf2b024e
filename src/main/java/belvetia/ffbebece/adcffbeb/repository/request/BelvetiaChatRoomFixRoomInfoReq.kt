package belvetia.ffbebece.adcffbeb.repository.request

/**
 * @desc 修改房间信息
 */
data class BelvetiaChatRoomFixRoomInfoReq(
    val userId: Long,
    val roomId: Long,
    val roomName: String?=null,//房间名称
    val roomNotice: String?=null,//房间公告
    val password: String?=null,//进入密码
    val chatSwitch: Boolean? = null,//禁言开关
    val counterSwitch: Boolean? = null,//有序卡开关
    val linkMicSwitch: Boolean? = null,//上麦开启房主同意开关
    val musicSwitch: Boolean? = null,//音乐开启房主同意开关
)
