/*
 * Gson reads each property from a short key, a through z and then a1, not from its Kotlin name.
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps those
 * defaults for keys missing from the JSON. An explicit JSON null can still reach a non-null String
 * or List. itemType is filled from key z, and MultiItemEntity hands it to a multi-type adapter to
 * choose the row layout.
 */
package belvetia.module.fate.pins.bean

import belvetia.app.data.bean.DynamicInfo
import belvetia.app.data.bean.banner
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 缘分首页用户列表的一项。itemType 0 是用户卡片，2 是 banner 行。
 */
data class BelvetiaFateUserBean(
    @SerializedName("a") val userId: Long = 0,
    @SerializedName("b") val userName: String = "",
    @SerializedName("c") val userAvatar: String = "",
    @SerializedName("d") val userSex: Int = 0,
    @SerializedName("e") val userAge: Int = 0,
    @SerializedName("f") val height: Int = 0,
    @SerializedName("g") val job: String = "",
    @SerializedName("h") val province: String? = null,
    @SerializedName("i") val locationGirl: String? = null,
    @SerializedName("j") val locationBoy: String? = null,
    @SerializedName("k") val onlineStr: String = "",
    @SerializedName("l") val signature: String = "",
    @SerializedName("m") val voicePath: String = "",
    @SerializedName("n") val voiceDuration: Int = 0,
    @SerializedName("o") val videoCoverThumb: String = "",
    @SerializedName("p") val dynamicList: List<DynamicInfo> = emptyList(),
    @SerializedName("q") val photoList: List<String> = emptyList(),
    @SerializedName("r") val isCertification: Int = 0,
    @SerializedName("s") val isVip: Boolean = false,
    @SerializedName("t") val isSVip: Boolean = false,
    @SerializedName("u") val isLive: Boolean = false,
    @SerializedName("v") val isNewComer: Boolean = false,
    @SerializedName("w") val isHighQuality: Boolean = false,
    @SerializedName("x") val accost: Boolean = false,
    @SerializedName("y") val bannerList: MutableList<banner>? = null,
    @SerializedName("z") override val itemType: Int = 0,
    @SerializedName("a1") val videoCover: String = ""
) : MultiItemEntity {
    // Read-only alias of bannerList with no backing field. It returns the same list instance, and
    // Gson neither reads nor writes it.
    val banner: MutableList<banner>? get() = bannerList
}
