package com.daltavia.module_fate.pins.bean

import com.google.gson.annotations.SerializedName

/**
 * 电视墙播报内容（core/getTVNotifyContent）
 */
data class BelvetiaTvNotifyContentBean(
    @SerializedName("a") val list: List<TvInfoItem>? = null
) {
    /**
     * 一条播报：tvType 5 为亲密度样式，其它为通用样式；ttl 为展示秒数。
     */
    data class TvInfoItem(
        @SerializedName("a") val tvType: Int = 0,
        @SerializedName("b") val ttl: Int = 0,
        @SerializedName("c") val sendName: String? = null,
        @SerializedName("d") val sendIcon: String? = null,
        @SerializedName("e") val sendContent: String? = null,
        @SerializedName("f") val receiveName: String? = null,
        @SerializedName("g") val giftName: String? = null,
        @SerializedName("h") val giftIcon: String? = null,
        @SerializedName("i") val subtitle: String? = null,
        @SerializedName("j") val s5: String? = null,
        @SerializedName("k") val rightImg: String? = null,
        @SerializedName("l") val middleImg: String? = null
    )
}
