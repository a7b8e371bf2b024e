package belvetia.base.common.bean

import com.squareup.moshi.Json

/**
 * 访客记录中的一个用户
 */
data class visiter(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickName: String,
    @Json(name = "c") val avatar: String,
    @Json(name = "d") val age: Int,
    @Json(name = "e") val location: String?,
    @Json(name = "f") val job: String?,
    @Json(name = "g") val visitTime: String,
    @Json(name = "h") val isRealMan: Boolean,
    @Json(name = "i") var canPaiPai: Boolean,
    @Json(name = "j") var canHello: Boolean
)
