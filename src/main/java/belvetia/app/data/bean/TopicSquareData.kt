/*
 * Maps JSON keys a through h onto short-named properties and adds readable aliases as computed
 * getters that only return those properties and hold no state of their own.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 话题：a id，b 标题，c 简介，d 图片，e 参与人数，f 动态数，g 角标图标，h 类型（1 打开话题广场，其余打开话题详情）。
 */
data class TopicSquareData(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Int?
) : Serializable {
    val id: Int get() = a
    val title: String? get() = b
    val description: String? get() = c
    val image: String? get() = d
    /**
     * Duplicates image: both getters return d, so either name gives the same value.
     */
    val imageUrl: String? get() = d
    val joinCount: Int get() = e
    /**
     * Duplicates joinCount: both return e.
     */
    val participantCount: Int get() = e
    val postCount: String? get() = f
    /**
     * Duplicates postCount: both return f.
     */
    val dynamicCount: String? get() = f
    val topicType: Int? get() = h
}
