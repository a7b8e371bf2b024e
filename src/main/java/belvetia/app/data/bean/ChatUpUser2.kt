package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 今日缘分推荐打招呼的用户：a 用户id，b 昵称，c 头像，d 所在地，e 是否新人，
 * f 选中状态（0 选中，1 未选中）
 */
data class ChatUpUser2(
    @Json(name = "a") val userId: Long = 0,
    @Json(name = "b") val nickname: String = "",
    @Json(name = "c") val avatar: String = "",
    @Json(name = "d") val location: String? = null,
    @Json(name = "e") val newComer: Boolean = false,
    @Json(name = "f") var selectState: Int = 0,
) {
    /** 勾选图标显示用的状态，与 selectState 相同 */
    val checkState: Int get() = selectState
}
