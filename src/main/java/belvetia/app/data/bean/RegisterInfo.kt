package belvetia.app.data.bean

/**
 * 注册页填写的资料，Gson存于本地缓存（BelvetiaCacheData3.registerInfo）。
 */
data class RegisterInfo(
    var userId: Long,
    var localIconPath: String,
    var nickName: String,
    var gender: Int,
    var birthday: String,
    var inviteCode: String,
    var isRegisterIng: Boolean,
    var isRegisterSuccess: Boolean
)
