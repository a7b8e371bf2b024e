package belvetia.app.chat.repository.request

import com.google.gson.annotations.SerializedName

/**
 *
 * @param userId 用户的 ID
 *
 */
data class BelvetiaTVNotifyContentReq(
    @SerializedName("a")
    val userId: Long
)
