package belvetia.app.base.bean

import com.squareup.moshi.Json
import belvetia.app.data.bean.BelvetiaSettingsPayTypeItemBean

/**
 * @param name 渠道名称
 * @param items 支付方式项
 * @param id 渠道id
 * @param status 渠道状态
 */
data class BelvetiaSettingsPayTypeBean(
    @Json(name = "a") val id: Int,
    @Json(name = "b") var status: Int,
    @Json(name = "c") var items: List<BelvetiaSettingsPayTypeItemBean>,
    @Json(name = "d") val name: String
) {
    /** 渠道类型 (1 私信聊天, 2 视频): the channel id. */
    val type: Int get() = id

    /** 说明文字: the channel name. */
    val desc: String get() = name

    override fun toString(): String =
        "BelvetiaSettingsPayTypeBean(a=$id, b=$status, c=$items, d=$name)"
}
