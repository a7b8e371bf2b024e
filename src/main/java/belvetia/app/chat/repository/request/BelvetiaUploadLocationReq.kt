package belvetia.app.chat.repository.request

import com.google.gson.annotations.SerializedName

/**
 *
 *
 * @param userid      用户的 ID
 * @param longitude   经度
 * @param latitude    纬度
 *
 */
data class BelvetiaUploadLocationReq(
    @SerializedName("a")
    val userid: Long,
    @SerializedName("b")
    val longitude: String,
    @SerializedName("c")
    val latitude: String
)
