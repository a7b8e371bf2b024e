package belvetia.app.base.web.game

/**
 * APP传递给H5的公共信息
 */
data class BelvetiaAppToH5Info(
    val userName: String,//用户名字
    val avatar: String,//用户头像
    val openId: Long,//openid
    val sex: Int,//性别
    val roomOwner: Int,//是否房主
    val roomId: String?,//房间ID
    val roomName: String?,//房间名字
    val roomAvatar: String?,//房间头像
)
