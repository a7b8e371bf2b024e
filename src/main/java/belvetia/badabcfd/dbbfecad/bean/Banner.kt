/*
 * Holds one banner entry deserialized by Gson, which matches each property to the JSON key in its
 * SerializedName annotation; there is no logic beyond storage.
 */
package belvetia.badabcfd.dbbfecad.bean

import com.google.gson.annotations.SerializedName
import belvetia.common.lib.bean.chatRedBadBanner
/**
 * Gson sets these properties reflectively, so a key absent from the JSON can leave a non-null
 * property null or zero; expireTime stays an unparsed string.
 */
data class Banner(
    @SerializedName("img")
    val img: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("expireTime")
    val expireTime: String,
    @SerializedName("jumpType")
    val jumpType: Int,
    @SerializedName("showHead")
    val showHead: Int,
    @SerializedName("bannerTaskInfo")
    val bannerTaskInfo: chatRedBadBanner,
    @SerializedName("page")
    val page: Int,
    @SerializedName("localExtraData")
    val localExtraData: Boolean,
)
