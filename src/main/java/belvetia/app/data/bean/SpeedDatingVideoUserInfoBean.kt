package belvetia.app.data.bean

/**
 * Users of a speed-dating room: the caller's card (shown on the incoming call) and the summary at
 * the end of the call.
 */
data class SpeedDatingVideoUserInfoBean(
    var callerInfo: CallerInfo? = null,
    var matchEndInfo: MatchEndInfo? = null
) {
    data class CallerInfo(
        var buttonDesc: String? = null,
        var displayTitle: String? = null,
        var headImgURL: String? = null,
        var aboutInfoList: List<SpeedDatingCallUserTagBean> = emptyList()
    )

    data class MatchEndInfo(
        var femaleId: Long = 0,
        var femaleHeadImgURL: String? = null,
        var femaleNickname: String? = null,
        var endTime: String? = null,
        var callDuration: String? = null,
        var feeDesc: String? = null,
        var follow: Boolean = false,
        var reportH5: String? = null
    )
}
