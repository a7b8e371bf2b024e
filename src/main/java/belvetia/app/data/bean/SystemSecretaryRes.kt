package belvetia.app.data.bean

/**
 * One system secretary message.
 */
data class SystemSecretaryRes(
    var msgUserName: String? = null,
    var msgTitle: String? = null,
    var msgContent: String? = null,
    var title: String? = null,
    var content: String? = null,
    var highlightText: List<String>? = null,
    var highlightTextMap: Map<String,String>? = null,
    var highlightJumpMap: HashMap<String,JumpInfo>? = null,
    var imgUrl: String? = null,
    var imgJumpUrl: String? = null,
    var timeStamp: Long = 0L,
    var read: Boolean = false,
    var msgId: Long = 0L
)
