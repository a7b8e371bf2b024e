package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * @desc 约会列表
 */
data class DatingList(
    @Json(name = "a") val datingInfos: List<DatingInfo>?,
    @Json(name = "b") val total: Int,
    @Json(name = "c") val pageNum: Int
) : Serializable
