package belvetia.im.chat.bean

/**
 * "FateAngel" custom message: tips for sender and receiver with their link ranges, and the
 * time window of the offer.
 */
data class BelvetiaIMNFateAngelBean(
    var body: BodyBean? = null,
    var extra: String? = null
) {
    data class BodyBean(
        var type: Int = 0,
        var tips: String? = null,
        var shortTips: String? = null,
        var textContent: String? = null,
        var senderTips: String? = null,
        var receiverTips: String? = null,
        var tipsHrefList: List<TipsHrefListBean>? = null,
        var senderTipsHrefList: List<TipsHrefListBean>? = null,
        var receiverTipsHrefList: List<TipsHrefListBean>? = null,
        var icon: String? = null,
        var ttlIcon: String? = null,
        var startTime: Long = 0L,
        var expireTime: Long = 0L
    ) {
        /** One link inside the tips: characters start..end open the page or url. */
        data class TipsHrefListBean(
            var start: Int = 0,
            var end: Int = 0,
            var page: Int = 0,
            var url: String? = null
        )
    }
}
