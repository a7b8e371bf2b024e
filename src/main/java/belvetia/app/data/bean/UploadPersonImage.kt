package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 上传或删除相册图片：b 为 0 表示上传，其余为删除；c 图片地址。
 */
data class UploadPersonImage(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String
)
