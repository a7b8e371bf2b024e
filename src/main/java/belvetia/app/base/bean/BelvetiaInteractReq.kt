package belvetia.app.base.bean

import com.squareup.moshi.Json

/**
 * 互动接口
 * @param userId 用户id
 * @param targetId 目标用户id
 * @param interactType 要执行的动作
 * @param count 次数
 * @param content 跟一些交互行为一起操作传递的参数
 */
data class BelvetiaInteractReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val targetId: Long,
    @Json(name = "c") var interactType: Int = 0,
    @Json(name = "d") var count: Int = 2,
    @Json(name = "e") var content: String = ""
) {
    override fun toString(): String =
        "BelvetiaInteractReq(a=$userId, b=$targetId, c=$interactType, d=$count, e=$content)"
}
