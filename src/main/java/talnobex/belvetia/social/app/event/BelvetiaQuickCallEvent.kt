/*
 * Plain mutable holder; every field has a default, so it can be filled in after construction.
 */
package talnobex.belvetia.social.app.event

/**
 * 抢到视频速配后发起接听：价格（金币/分钟）、对方头像、昵称、id 与速配订单号
 */
class BelvetiaQuickCallEvent {
    var price: Int = 0
    var userIcon: String = ""
    var userName: String = ""
    var userId: Long = 0
    var orderId: String = ""
}
