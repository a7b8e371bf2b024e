package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 互动通知的一条（core/dynamicInteractNotify）：a 动态 id，b 评论 id，c 通知类型（1 点赞，2 评论，3 @），
 * d 发送者 id，e 头像，f 昵称，g 性别，h 时间，i 内容类型（1 文字，2 图片，3 视频），j 内容（文字或图片地址），
 * k 动态已删，l 评论已删，m 是否为回复，n 回复内容，o 回复已删，p 二级回复内容，q 二级回复已删。
 */
data class DynamicNotifyMsg(
    @Json(name = "a") val dynamicId: String = "",
    @Json(name = "b") val commentId: String = "",
    @Json(name = "c") val notifyType: Int = 0,
    @Json(name = "d") val userId: Long = 0,
    @Json(name = "e") val avatar: String? = null,
    @Json(name = "f") val nickName: String? = null,
    @Json(name = "g") val sex: Int = 0,
    @Json(name = "h") val time: String? = null,
    @Json(name = "i") val contentType: Int = 0,
    @Json(name = "j") val content: String? = null,
    @Json(name = "k") val dynamicDeleted: Boolean = false,
    @Json(name = "l") val isCommentDeleted: Boolean = false,
    @Json(name = "m") val isReply: Boolean = false,
    @Json(name = "n") val replyText: String? = null,
    @Json(name = "o") val replyDeleted: Boolean = false,
    @Json(name = "p") val secondReplyText: String? = null,
    @Json(name = "q") val secondReplyDeleted: Boolean = false
) : Serializable {
    val isDynamicDeleted: Boolean get() = dynamicDeleted
}
