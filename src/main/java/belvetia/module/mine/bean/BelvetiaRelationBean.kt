package belvetia.module.mine.bean

import com.google.gson.annotations.SerializedName

/**
 * 关系列表（关注、粉丝、亲密、黑名单）中的一个用户；remarkName、msgContent、msgCount 由本地 IM 数据补上。
 */
data class BelvetiaRelationBean(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val userName: String,
    @SerializedName("c") val userAvatar: String,
    @SerializedName("d") val userAvatarFrame: String?,
    @SerializedName("e") val userSex: Int,
    @SerializedName("f") val userSign: String,
    @SerializedName("g") val isVip: Boolean,
    @SerializedName("h") val isSVip: Boolean,
    @SerializedName("i") val isOnline: Boolean,
    @SerializedName("j") val intimacy: String,
    @SerializedName("k") var canPai: Boolean,
    @SerializedName("l") var canDaShan: Boolean,
    @SerializedName("m") val hideStatus: Int,
    var remarkName: String? = null,
    var msgContent: String? = null,
    var msgCount: Int = 0
)
