package belvetia.baaecfeb.ecafbacu.repository.request

import com.google.gson.annotations.SerializedName

/**
 * Only the switch being changed is sent; the other stays null and is left out of the JSON.
 */
data class BelvetiaUpdateSettingReq(
    @SerializedName("a")
    val uid: Long,
    @SerializedName("b")
    val disturbSwitch: Int? = null,
    @SerializedName("c")
    val fateSwitch: Int? = null
)
