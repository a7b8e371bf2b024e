/*
 * Home tab that either Moshi or Gson can parse with the same single-letter keys, since each
 * property carries both annotations.
 */
package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 首页 tab：tabType/type 为 tab 类型，title 可被“附近”tab 更新，defaultFlag 1 为默认选中。
 */
data class HomeTabObject(
    @Json(name = "a") @SerializedName("a") val tabType: Int = 0,
    @Json(name = "b") @SerializedName("b") var title: String = "",
    @Json(name = "c") @SerializedName("c") val tabParam: Boolean = false,
    @Json(name = "d") @SerializedName("d") val defaultFlag: Int = 0,
    @Json(name = "e") @SerializedName("e") val type: Int = 0,
    @Json(name = "f") @SerializedName("f") val list: List<Any>? = null
) {
    /**
     * a and b mirror tabType and title on each call, so b reflects later changes to title; neither
     * is part of equals or copy.
     */
    val a: Int get() = tabType
    val b: String get() = title
}
