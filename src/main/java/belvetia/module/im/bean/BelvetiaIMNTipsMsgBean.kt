package belvetia.module.im.bean

/**
 * A tips message with an optional button (buttonType 1 = video call).
 */
data class BelvetiaIMNTipsMsgBean(
    var body: BodyBean? = null,
    var extra: String? = null
) {
    data class BodyBean(
        var tip: String? = null,
        var shortMsg: String? = null,
        var buttonType: Int = 0
    )
}
