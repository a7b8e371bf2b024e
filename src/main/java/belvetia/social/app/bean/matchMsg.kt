/*
 * Plain mutable holder for a match message's type, price, head image, nickname, user id and order
 * id.
 */
package belvetia.social.app.bean

/**
 * 速配消息：IM 推来的 JSON（type 1 语音，其余为视频），接听时用来打开通话页
 */
class matchMsg {
    var type: Int = 0
    var price: Int = 0
    var headImage: String = ""
    var nickname: String = ""
    var userId: Long = 0
    var orderId: String = ""
}
