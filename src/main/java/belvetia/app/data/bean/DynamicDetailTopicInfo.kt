package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 动态所属的话题：a id，b 名称，c 简介，d 图片，e 参与人数，f 动态数。
 */
data class DynamicDetailTopicInfo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String?
) : Serializable
