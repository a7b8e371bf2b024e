package belvetia.module.mine.bean

import com.squareup.moshi.Json

/**
 * 关系列表（关注、粉丝、亲密、黑名单）中的一个用户；remarkName、msgContent、msgCount 由本地 IM 数据补上。
 */
data class BelvetiaRelationBean(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val userName: String,
    @Json(name = "c") val userAvatar: String,
    @Json(name = "d") val userAvatarFrame: String?,
    @Json(name = "e") val userSex: Int,
    @Json(name = "f") val userSign: String,
    @Json(name = "g") val isVip: Boolean,
    @Json(name = "h") val isSVip: Boolean,
    @Json(name = "i") val isOnline: Boolean,
    @Json(name = "j") val intimacy: String,
    @Json(name = "k") var canPai: Boolean,
    @Json(name = "l") var canDaShan: Boolean,
    @Json(name = "m") val hideStatus: Int,
    var remarkName: String? = null,
    var msgContent: String? = null,
    var msgCount: Int = 0
)
