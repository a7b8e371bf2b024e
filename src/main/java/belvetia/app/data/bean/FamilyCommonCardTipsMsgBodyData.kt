package belvetia.app.data.bean

/**
 * Body of a family card message: the card's look and what a tap opens (type 1 live room, 2 game
 * room, 3 per-sex page, 4 room), with args for it.
 */
data class FamilyCommonCardTipsMsgBodyData(
    var background: String? = null,
    var cover: String? = null,
    var textMain: String? = null,
    var textButton: String? = null,
    var type: Int = 0,
    var args: String? = null
)
