package belvetia.voiceroom.mic.bean

/**
 * A red envelope sent in a room (room message content). type 4 is the "sky" envelope that opens
 * by itself after its countdown. receiveCode and position are set locally after a claim; the
 * auto-play and countdown-callback flags are local state too and never come from the server.
 */
data class BelvetiaChatMsgRedEnvelopesBean(
    val msgType: String? = null,
    val uuid: String = "",
    val type: Int = 0,
    var title: String? = null,
    val desc: String? = null,
    val valueDesc: String? = null,
    val ownerNickname: String? = null,
    val ownerHeadImgURL: String? = null,
    val openCoverImgURL: String = "",
    val unopenCoverImgURL: String = "",
    val openBackgroundImgURL: String = "",
    val openBackgroundFontColor: String? = null,
    val heavenShowImgURL: String = "",
    val heavenOpenImgURL: String? = null,
    val openTimestamp: Long = 0,
    val expireTimestamp: Long = 0,
    var receiveCode: Int = 0,
    var position: Int = 0
) {
    @Transient
    private var autoPlay: Boolean = false

    @Transient
    private var finishCountTimeCallback: Boolean = false

    val isAutoPlay: Boolean
        get() = autoPlay

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setFinishCountTimeCallback(finish: Boolean) {
        finishCountTimeCallback = finish
    }
}
