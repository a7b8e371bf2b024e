package belvetia.app.data.bean

/**
 * Body of a "together" announcement card message: the card's look and what a tap opens, like
 * the family card.
 */
data class TogetherAnnounceCardTipsMsgBodyData(
    var background: String? = null,
    var cover: String? = null,
    var textMain: String? = null,
    var textButton: String? = null,
    var type: Int = 0,
    var args: String? = null
)
