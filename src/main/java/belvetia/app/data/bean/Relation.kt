package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 关系列表中的一个用户（关注、粉丝、亲密、黑名单）；键与 BelvetiaRelationBean 相同。
 */
data class Relation(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val nickName: String,
    @Json(name = "c") val avatar: String,
    @Json(name = "n") val liveTime: String,
    @Json(name = "o") val fansNum: Int,
    @Json(name = "i") val isOnline: Boolean,
    @Json(name = "g") val badge: Boolean,     // 是否显示 VIP
    @Json(name = "h") val badgeType: Boolean  // 是否 SVIP
)
