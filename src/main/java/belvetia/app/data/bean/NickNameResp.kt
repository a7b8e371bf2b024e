package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 随机昵称响应
 */
data class NickNameResp(
    @Json(name = "nickName")
    val nickName: String = ""
)
