package belvetia.app.data.bean

data class FamilyAtAllMsgData(
    var body: FamilyAtAllMsgBody? = null
)

/** The @all message: the sender's and the others' tip texts, their colors and jump maps. */
data class FamilyAtAllMsgBody(
    var senderColor: String? = null,
    var senderTip: String? = null,
    var senderJumpMap: java.util.HashMap<String, JumpInfo>? = null,
    var otherColor: String? = null,
    var otherTip: String? = null,
    var otherJumpMap: java.util.HashMap<String, JumpInfo>? = null
)
