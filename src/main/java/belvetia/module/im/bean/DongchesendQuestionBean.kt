package belvetia.module.im.bean

/**
 * Answer of a question reply: whether a gift came with it (a) and the gift (b, its icon in b.b).
 */
data class DongchesendQuestionBean(
    var a: giftBean? = null
) {
    data class giftBean(
        var a: Boolean = false,
        var b: giftBean2? = null
    )

    data class giftBean2(
        var a: String? = null,
        var b: String? = null
    )
}
