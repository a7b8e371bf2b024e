/*
 * Mutable tip payload where every parameter has a default, so Kotlin also emits a no-argument
 * constructor.
 */
package belvetia.app.data.bean

data class RedTipsInfoDataV3(
    var actionType: Int = 0,
    var otherTip: String? = null,
    var otherTipJumpMap: HashMap<String,JumpInfo>? = null,
    var receiverColor: String? = null,
    var senderHeadImg: String? = null
)
